package com.dornerio.tbapp.models.velviRa

import com.google.gson.annotations.SerializedName

/** A section of a course not bought yet, under the subject picked: its id, name and module count. */
data class UnpurchasedFilteredSubjectSections(
    @SerializedName("_id") val id: String? = null,
    val name: String? = null,
    val moduleCount: Int = 0
)
