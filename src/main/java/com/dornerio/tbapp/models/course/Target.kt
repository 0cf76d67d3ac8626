package com.dornerio.tbapp.models.course

import com.google.gson.annotations.SerializedName

/** A target exam a course or practice belongs to. */
data class Target(
    @SerializedName("_id")
    val id: String?,
    val title: String?
)
