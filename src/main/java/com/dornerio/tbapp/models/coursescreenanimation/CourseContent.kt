package com.dornerio.tbapp.models.coursescreenanimation

import androidx.annotation.DrawableRes

/** A content count of a newly started course, e.g. "120+ Videos", with its icon. */
data class CourseContent(
    val content: String,
    @DrawableRes val img: Int
)
