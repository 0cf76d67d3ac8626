package com.dornerio.tbapp.models.exam.examDetailResponse

/** An exam's details as the server sends them, with the server time. */
data class ExamDetailsResponse(
    val success: Boolean = false,
    val curTime: String,
    val examData: ExamData
) {
    data class ExamData(val details: Details)
}
