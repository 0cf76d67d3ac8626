package com.dornerio.tbapp.models.velviRa

import com.google.gson.annotations.SerializedName

/** A subject a course covers, shown as a tab of its curriculum. */
data class WhatIsCoveredSubject(
    @SerializedName("_id") val id: String? = null,
    val name: String? = null
)
