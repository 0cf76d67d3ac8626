package com.dornerio.tbapp.models.testbookSelect.suggestedCourses

/** A page of the courses suggested to the student. */
data class UpcomingClassesResponse(
    val success: Boolean = false,
    val data: UpcomingClassesData? = null
)
