package com.dornerio.tbapp.models.purchasedCourse

import com.google.gson.annotations.SerializedName

/** A section of a purchased course with its modules. */
data class Section(
    val name: String? = null,
    val order: Int? = null,
    val modules: ArrayList<DashboardBlockModule>? = null,
    val metadata: Metadata? = null,
) {
    /** The date by which the section is meant to be done. */
    class Metadata(@SerializedName("completeBy") private val completeByDate: String? = null) {
        fun getCompleteBy(): String? = completeByDate
    }
}
