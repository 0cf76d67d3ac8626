package com.dornerio.tbapp.models.tests.unenrolledTargets

/** The exams related to one the student has, that they are not enrolled in. */
data class TargetsResponse(
    val success: Boolean = false,
    val data: List<TargetResponseData>? = null
)
