package com.dornerio.tbapp.models.velviRa

/** The student reviews row of a course page. */
data class CourseStudentReviews(val reviews: List<Any?>)
