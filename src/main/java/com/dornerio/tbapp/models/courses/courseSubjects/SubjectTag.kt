package com.dornerio.tbapp.models.courses.courseSubjects

/** A subject courses are tagged with, its name, and how many courses carry it. */
data class SubjectTag(
    val subjectId: String,
    val subjectName: String?,
    val count: Int
)
