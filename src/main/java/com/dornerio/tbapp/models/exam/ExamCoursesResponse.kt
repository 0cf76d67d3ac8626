package com.dornerio.tbapp.models.exam

import com.dornerio.tbapp.models.exam.enrolled.ExamEnrolledCoursesResponse
import com.dornerio.tbapp.models.exam.examDetailResponse.ExamDetailsResponse
import com.dornerio.tbapp.models.exam.examUnAttemptedCoursesResponse.ExamUnAttemptedCourseResponse

/**
 * The courses page of an exam: the enrolled, full-length and subject-mastery courses and the
 * exam's details, and the rows built from them.
 */
data class ExamCoursesResponse(
    val examEnrolledCoursesResponse: ExamEnrolledCoursesResponse,
    val examUnAttemptedCourseResponse: ExamUnAttemptedCourseResponse,
    val examSubjectMasteryCourseResponse: ExamUnAttemptedCourseResponse,
    val examDetailsResponse: ExamDetailsResponse
) {
    val items: ArrayList<Any> = ArrayList()
}
