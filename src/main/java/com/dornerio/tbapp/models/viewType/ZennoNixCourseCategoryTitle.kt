package com.dornerio.tbapp.models.viewType

import androidx.annotation.StringRes

/** A heading of a course page's sections, given as a string resource. */
data class ZennoNixCourseCategoryTitle(@StringRes val title: Int)
