package com.dornerio.tbapp.models.bralara.faculty

import com.google.gson.annotations.SerializedName

/** An educator of a goal. */
data class GoalFaculty(
    @SerializedName("_id")
    val facultyId: String,
    val properties: GoalFacultyProperties,
    val marketingProperties: GoalFacultyMarketingProperties,
    val promotionalLessonIds: List<String>?
)
