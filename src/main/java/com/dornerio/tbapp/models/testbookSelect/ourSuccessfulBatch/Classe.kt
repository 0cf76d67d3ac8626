package com.dornerio.tbapp.models.testbookSelect.ourSuccessfulBatch

import com.google.gson.annotations.SerializedName

/**
 * An earlier batch of a course: its id, name and logo, when its enrolment closed and how many
 * live classes and mock tests it had.
 */
data class Classe(
    @SerializedName("_id") val id: String,
    val titles: String? = null,
    val courseLogo: String? = null,
    val courseEnrollmentOverDate: String? = null,
    val liveTestCount: Int? = null,
    val mockTestCount: Int? = null
)
