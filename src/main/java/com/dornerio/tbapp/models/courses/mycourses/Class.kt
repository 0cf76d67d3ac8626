package com.dornerio.tbapp.models.courses.mycourses

import com.google.gson.annotations.SerializedName

/**
 * One of the student's courses, known by its id.
 */
data class Class(
    @SerializedName("_id") val id: String = "",
    val titles: String? = null
)
