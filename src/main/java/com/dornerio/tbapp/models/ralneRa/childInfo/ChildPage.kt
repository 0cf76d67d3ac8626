package com.dornerio.tbapp.models.ralneRa.childInfo

import com.google.gson.annotations.SerializedName

/** A child page of an exam's information, with its content (HTML). */
data class ChildPage(
    @SerializedName("_id") val id: String? = null,
    val title: String? = null,
    val content: String? = null
)
