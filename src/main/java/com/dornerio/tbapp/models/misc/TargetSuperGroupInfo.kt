package com.dornerio.tbapp.models.misc

import com.google.gson.annotations.SerializedName

/** A super group of targets the student prepares for, with its titles in each language. */
data class TargetSuperGroupInfo(
    @SerializedName("_id") val id: String? = null,
    val title: List<Title?>? = null,
)
