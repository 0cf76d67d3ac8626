package com.dornerio.tbapp.models.course.enroll

/** The answer to a course enrolment. */
data class CourseEnrollResponse(val success: Boolean)
