package com.dornerio.tbapp.models.viewType

/** The header of a course pass: its title and subtitle, and how long it has left. */
data class CoursePassHeaderItem(
    val title: String?,
    val subtitle: String?,
    val expired: Boolean,
    val daysLeftToExpire: Int
)
