package com.dornerio.tbapp.models.practice.models

/** The practice courses as the server sends them. */
data class PracticeCoursesResponse(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(val courses: List<CourseInfo>? = null)
}
