package com.dornerio.tbapp.models.course

/** A course module's details with the server time they were sent at, and whether the call succeeded. */
data class CourseModuleResponse(
    val curTime: String,
    val data: CourseModuleDetailsData,
    val success: Boolean = false
)
