package com.dornerio.tbapp.models.common.pyp

import com.google.gson.annotations.SerializedName

/** The groups of exams with previous year papers; the one the student picked is marked selected. */
data class TargetSuperGroupResponse(
    val success: Boolean,
    val data: Data?
) {
    data class Data(val superGroup: List<SuperGroup>?) {
        data class SuperGroup(
            @SerializedName("_id")
            val id: String?,
            val properties: Properties?,
            val stats: Stats?
        ) {
            var isSelected: Boolean = false

            data class Properties(val title: String?)
            data class Stats(val pypTargetCount: Int?)
        }
    }
}
