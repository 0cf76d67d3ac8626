package com.dornerio.tbapp.models.exam.examUnAttemptedCoursesResponse

import com.dornerio.tbapp.models.coursesCategory.Course

/** The courses of an exam (of one topic type) the student has not started. */
data class ExamUnAttemptedCourseResponse(
    val success: Boolean = false,
    val data: Data
) {
    data class Data(val courses: List<Course>? = null)
}
