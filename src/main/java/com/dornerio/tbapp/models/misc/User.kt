package com.dornerio.tbapp.models.misc

import com.google.gson.annotations.SerializedName

/** The author of a doubt, answer or comment. */
data class User(
    @SerializedName("_id") val id: String? = null,
    val name: String? = null,
    val image: String? = null,
)
