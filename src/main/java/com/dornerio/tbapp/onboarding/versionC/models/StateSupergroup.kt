package com.dornerio.tbapp.onboarding.versionC.models

import com.google.gson.annotations.SerializedName

/**
 * The state groups of exams (and, in the categories response, the supergroups) as the onboarding
 * screens list them. Each group is an item of the list; containsSelectedTarget and checkBox are
 * set on the client. A group's color starts the top bar of its exams page.
 */
data class StateSupergroup(
    val superGroup: List<SuperGroup?>?
) {
    data class SuperGroup(
        @SerializedName("_id")
        val id: String?,
        val properties: Properties?,
        val stats: Stats?
    ) {
        var containsSelectedTarget: Boolean = false
        var checkBox: Boolean = false
        var subTitle: String = ""

        /** The line under the title: how many exams the group holds, empty when unknown. */
        fun setSubTitle() {
            val count = stats?.targetCount ?: 0
            subTitle = if (count > 0) "$count Exams" else ""
        }

        data class Properties(
            val title: String?,
            val smallTitle: String?,
            val logo: String?,
            val color: String?
        )

        data class Stats(val targetCount: Int?)
    }
}
