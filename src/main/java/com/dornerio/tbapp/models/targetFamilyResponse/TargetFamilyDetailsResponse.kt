package com.dornerio.tbapp.models.targetFamilyResponse

import androidx.annotation.Keep

/** The student's super groups (exam families) and their targets, each marked enrolled or not. */
@Keep
data class TargetFamilyDetailsResponse(
    val success: Boolean?,
    val superGroupsData: SuperGroupsData
) {
    @Keep
    data class SuperGroupsData(val superGroup: List<SuperGroup>)

    @Keep
    data class SuperGroup(
        val _id: String,
        val title: String?,
        val isEnrolled: Boolean,
        val targets: List<Target>?
    )

    @Keep
    data class Target(
        val _id: String,
        val title: String?,
        val isEnrolled: Boolean
    )
}
