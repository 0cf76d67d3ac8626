package com.dornerio.tbapp.models.testSeriesSections.models.sections.models.testSumissionResponse

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A student's submission of a test: marks scored and rank among all who took it, when it was
 * attempted, how many questions were attempted and answered correctly, and the time taken.
 */
@Keep
data class SubmittedTest(
    @SerializedName("id", alternate = ["_id"]) val id: String,
    val markScored: Double = 0.0,
    val rank: Int?,
    val totalStudents: Int?,
    val attemptedOn: String? = null,
    val correct: Int = 0,
    val timeTaken: Long = 0L,
    val attemptedQuestions: Int = 0
)
