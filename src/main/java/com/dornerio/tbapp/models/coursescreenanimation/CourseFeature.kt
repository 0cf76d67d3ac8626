package com.dornerio.tbapp.models.coursescreenanimation

import androidx.annotation.DrawableRes

/** A feature of a newly started course: its icon, title and description. */
data class CourseFeature(
    @DrawableRes val iconId: Int,
    val title: String,
    val description: String
) {
    val img: Int get() = iconId
    val shortDesc: String get() = title
    val longDesc: String get() = description
}
