package com.dornerio.tbapp.models.exam.enrolled

import com.dornerio.tbapp.models.course.allCourses.EnrolledClassData

/** The courses of an exam the student is enrolled in. */
data class ExamEnrolledCoursesResponse(
    val success: Boolean = false,
    val data: Data
) {
    data class Data(val enrolledCourses: List<EnrolledClassData>? = null)
}
