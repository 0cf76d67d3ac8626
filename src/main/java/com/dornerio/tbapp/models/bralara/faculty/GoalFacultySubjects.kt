package com.dornerio.tbapp.models.bralara.faculty

/** A subject an educator teaches, or a subject of a goal's educator listing. */
data class GoalFacultySubjects(
    val subjectId: String?,
    val name: String?,
    val title: String?
)
