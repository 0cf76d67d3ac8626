package com.dornerio.tbapp.models.misc

import com.google.gson.annotations.SerializedName

/** A target the student prepares for, with its titles in each language. */
data class TargetInfo(
    @SerializedName("_id") val id: String? = null,
    val title: List<Title?>? = null,
)
