package com.dornerio.tbapp.models.exam.examDetailResponse

import com.google.gson.annotations.SerializedName

/** An exam's details: its id, title and logo, how many students prepare for it, and whether the student does. */
data class Details(
    @SerializedName("_id") val id: String,
    val title: String,
    val logo: String? = null,
    val studentCount: Int = 0,
    var isEnrolled: Boolean = false
)
