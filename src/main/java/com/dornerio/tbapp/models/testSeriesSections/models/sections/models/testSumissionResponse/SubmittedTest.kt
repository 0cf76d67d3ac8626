package com.dornerio.tbapp.models.testSeriesSections.models.sections.models.testSumissionResponse

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A student's submission of a test: marks scored and rank among all who took it. */
@Keep
data class SubmittedTest(
    @SerializedName("id", alternate = ["_id"]) val id: String,
    val markScored: Double?,
    val rank: Int?,
    val totalStudents: Int?
)
