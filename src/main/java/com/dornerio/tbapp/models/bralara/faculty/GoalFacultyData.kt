package com.dornerio.tbapp.models.bralara.faculty

/** The educators of a goal. */
data class GoalFacultyData(val faculties: List<GoalFaculty>)
