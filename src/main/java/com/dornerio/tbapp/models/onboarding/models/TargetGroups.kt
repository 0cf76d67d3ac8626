package com.dornerio.tbapp.models.onboarding.models

import com.google.gson.annotations.SerializedName

/** Target groups of an exam category, each with how many exams it holds. */
data class TargetGroups(val targetGroups: List<TargetGroup?>? = null) {
    data class TargetGroup(
        @SerializedName("_id") val id: String? = null,
        val title: String? = null,
        val targetCount: Int? = null
    )
}
