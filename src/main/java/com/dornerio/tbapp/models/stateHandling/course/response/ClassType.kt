package com.dornerio.tbapp.models.stateHandling.course.response

/** When a class runs and until when students can enrol. */
data class ClassType(
    val classFrom: String? = null,
    val classTill: String? = null,
    val lastEnrollmentDate: String? = null,
    val type: String? = null,
)
