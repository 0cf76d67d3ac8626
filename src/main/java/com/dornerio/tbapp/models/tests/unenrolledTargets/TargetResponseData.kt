package com.dornerio.tbapp.models.tests.unenrolledTargets

import com.google.gson.annotations.SerializedName

/** An exam the student is not enrolled in: its id, title and logo. */
data class TargetResponseData(
    @SerializedName("_id") val id: String,
    val title: String? = null,
    val targetLogo: String? = null
)
