package com.dornerio.tbapp.models.onboarding.models

import com.google.gson.annotations.SerializedName

/** An exam category (a super group or a state) with the target groups it shows. */
data class TargetSuperGroup(
    val success: Boolean? = null,
    val data: Data? = null
) {
    data class Data(val targetCategory: TargetCategory? = null) {
        data class TargetCategory(
            @SerializedName("_id") val id: String? = null,
            val title: String? = null,
            val discoverableTGs: List<TargetGroups.TargetGroup?>? = null,
            val properties: Properties? = null
        ) {
            data class Properties(
                val title: String? = null,
                val logo: String? = null,
                val description: String? = null
            )
        }
    }
}
