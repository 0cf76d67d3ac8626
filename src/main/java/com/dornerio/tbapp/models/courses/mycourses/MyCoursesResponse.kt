package com.dornerio.tbapp.models.courses.mycourses

/**
 * The student's courses: those enrolled in (classes), and those bought on EMI whose enrolment is
 * not done yet (unenrolledEmiClasses).
 */
data class MyCoursesResponse(
    val success: Boolean? = null,
    val data: Data? = null
) {
    data class Data(
        val classes: List<Class>? = null,
        val unenrolledEmiClasses: List<Class>? = null
    )
}
