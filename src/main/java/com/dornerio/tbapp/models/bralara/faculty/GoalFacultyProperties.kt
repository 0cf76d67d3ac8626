package com.dornerio.tbapp.models.bralara.faculty

/** An educator's profile as the faculty API returns it. */
data class GoalFacultyProperties(
    val name: String?,
    val shortBio: String?,
    val fullBio: String?,
    val photo: String?,
    val isSuperEducator: Boolean?,
    val lang: List<String>?,
    val qualification: String?,
    val designation: String?,
    val examsCleared: String?,
    val achievement: String?,
    val subjects: MutableList<GoalFacultySubjects>?,
    val coaching: String?,
    val introVideo: String?
)
