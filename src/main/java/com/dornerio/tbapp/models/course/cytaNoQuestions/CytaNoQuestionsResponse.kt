package com.dornerio.tbapp.models.course.cytaNoQuestions

import com.google.gson.annotations.SerializedName

/** The questions of a course practice. */
data class CytaNoQuestionsResponse(
    @SerializedName("data")
    val cytaNoQuestions: ArrayList<CytaNoQuestion>,
    val curTime: String,
    val message: String,
    val success: Boolean
)
