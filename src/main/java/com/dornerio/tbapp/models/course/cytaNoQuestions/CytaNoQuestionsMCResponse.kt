package com.dornerio.tbapp.models.course.cytaNoQuestions

import com.google.gson.annotations.SerializedName

/** The questions of a masterclass practice, which the server wraps one level deeper. */
data class CytaNoQuestionsMCResponse(
    @SerializedName("data")
    val cytaNoQuestions: Data,
    val curTime: String,
    val message: String?,
    val success: Boolean
) {
    data class Data(val questions: ArrayList<CytaNoQuestion>)
}
