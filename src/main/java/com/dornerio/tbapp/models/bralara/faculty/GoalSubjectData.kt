package com.dornerio.tbapp.models.bralara.faculty

/** The subjects a goal's educators are listed under. */
data class GoalSubjectData(val subjects: List<GoalFacultySubjects>?)
