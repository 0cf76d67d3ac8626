package com.dornerio.tbapp.models.course

import androidx.annotation.DrawableRes

/** One feature of a course and how many of it there are, e.g. type "Video" with count 120. */
data class Feature(
    val type: String?,
    val count: Int?,
    val name: String = "",
    val description: String = "",
    @DrawableRes val iconPath: Int = 0
)
