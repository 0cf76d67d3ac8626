package com.dornerio.tbapp.models.velviRa

/** One highlight of a course: an image and its caption. */
data class CourseDetailPointerItem(
    val image: String?,
    val title: String?
)
