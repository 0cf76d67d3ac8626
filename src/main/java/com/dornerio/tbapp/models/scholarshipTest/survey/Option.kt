package com.dornerio.tbapp.models.scholarshipTest.survey

import com.google.gson.annotations.SerializedName

/** An answer offered by a survey question: its id and text. */
data class Option(
    @SerializedName("_id") val id: String,
    val text: String? = null
)
