package com.dornerio.tbapp.models.bralara.faculty

data class GoalFacultyResponse(
    val data: GoalFacultyData
)
