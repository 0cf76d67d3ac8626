package com.dornerio.tbapp.models.commonFeedback

import com.google.gson.annotations.SerializedName

/** A feedback form: its id and title, the ratings it is shown for, and the options the student can tick. */
data class Form(
    @SerializedName("_id")
    val id: String,
    val title: String?,
    val ratings: List<Int>?,
    val options: List<Option>?
) {
    data class Option(
        @SerializedName("_id")
        val id: String,
        val text: String,
        val isActive: Boolean
    )
}
