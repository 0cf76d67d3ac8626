package com.dornerio.tbapp.onboarding.versionC.globalsearch.models

import com.google.gson.annotations.SerializedName

/** The targets found by the onboarding exam search, with how many there are in all. */
data class SearchResult(
    val success: Boolean,
    val data: Data?
) {
    data class Data(
        val totalCount: TotalCount?,
        val results: Results?
    )

    data class TotalCount(val value: Int?)

    data class Results(val targets: List<Target>?)

    data class Target(
        @SerializedName("_id")
        val id: String?,
        val title: String?
    ) {
        /** Set on the last result so its row is drawn without a divider. */
        var last: Boolean = false
    }
}
