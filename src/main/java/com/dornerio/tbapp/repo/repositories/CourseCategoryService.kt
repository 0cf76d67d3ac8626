package com.dornerio.tbapp.repo.repositories

import android.content.res.Resources
import com.dornerio.tbapp.network.BaseRepository

/**
 * The course-category calls of the purchased-course screens, built with the screen's resources.
 * The daily plan only constructs it; it holds no call of its own yet.
 */
class CourseCategoryService(val resources: Resources) : BaseRepository()
