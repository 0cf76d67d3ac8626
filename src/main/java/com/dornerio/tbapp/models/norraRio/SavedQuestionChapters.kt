package com.dornerio.tbapp.models.norraRio

import com.google.gson.annotations.SerializedName

/** A chapter the student saved questions from: its id, name and how many questions. */
data class SavedQuestionChapters(
    @SerializedName("_id") val id: String,
    val name: String? = null,
    val count: Double? = null
)
