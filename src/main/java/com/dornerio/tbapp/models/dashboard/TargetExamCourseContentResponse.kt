package com.dornerio.tbapp.models.dashboard

/** A page of the exams (targets) of one exam group, as the course-exam list shows them. */
data class TargetExamCourseContentResponse(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(val targets: List<TargetExamCourseContent>? = null)
}
