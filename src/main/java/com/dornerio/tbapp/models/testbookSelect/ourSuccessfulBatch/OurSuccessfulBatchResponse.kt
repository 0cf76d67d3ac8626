package com.dornerio.tbapp.models.testbookSelect.ourSuccessfulBatch

/** The card of a successful batch: the course, its logo, when enrolment closed and its counts. */
data class OurSuccessfulBatchResponse(
    val classId: String,
    val courseName: String?,
    val courseLogo: String?,
    val courseEnrollmentOverDate: String?,
    val liveTestCount: Int?,
    val mockTestCount: Int?
)
