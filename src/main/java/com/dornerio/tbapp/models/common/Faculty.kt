package com.dornerio.tbapp.models.common

import com.dornerio.tbapp.models.bralara.faculty.GoalFacultyMarketingProperties

/** An educator found by search, with the goals they teach in. */
data class Faculty(
    val _id: String,
    val properties: Properties,
    val marketingProperties: GoalFacultyMarketingProperties
) {
    data class Properties(
        val name: String?,
        val photo: String?,
        val shortBio: String?,
        val goals: List<Goal>?
    )

    /** A goal the educator teaches in; isPrimary marks the main one. */
    data class Goal(
        val id: String,
        val isPrimary: Boolean
    )
}
