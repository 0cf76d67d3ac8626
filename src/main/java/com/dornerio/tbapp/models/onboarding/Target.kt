package com.dornerio.tbapp.models.onboarding

import com.google.gson.annotations.SerializedName

/**
 * An exam of the popular-exams lists: its id and properties (title, logo, exam groups and states).
 * The lists set the category it is shown under (targetCategory) and the group picked
 * (selectedSupergroup); enrolled follows the student's enrolment in it.
 */
data class Target(
    @SerializedName("_id") val id: String = "",
    val properties: Properties = Properties(),
    val stats: Stats? = null,
    val studentImages: List<String>? = null
) {
    var targetCategory: String? = null
    var selectedSupergroup: String? = null
    var enrolled: Boolean = false

    data class Properties(
        val title: String = "",
        val logo: String? = null,
        val superGroupInfo: List<SuperGroupInfo> = emptyList(),
        val stateTags: List<SuperGroupInfo>? = null
    )

    /** How many students prepare for the exam. */
    data class Stats(val studentCount: Int = 0)
}
