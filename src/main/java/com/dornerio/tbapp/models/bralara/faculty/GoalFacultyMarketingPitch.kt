package com.dornerio.tbapp.models.bralara.faculty

/** One number an educator is pitched with, e.g. count 120 with heading "Selections". */
data class GoalFacultyMarketingPitch(
    val type: String?,
    val count: String?,
    val heading: String?,
    val isPrimary: Boolean?
)
