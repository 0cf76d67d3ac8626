package com.dornerio.tbapp.models.commonFeedback

import com.google.gson.annotations.SerializedName

/** One feedback the student gave: its id and the rating. */
data class Datum(
    @SerializedName("_id")
    val id: String?,
    val rating: Int?
)
