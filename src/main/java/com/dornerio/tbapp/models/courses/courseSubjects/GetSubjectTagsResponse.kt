package com.dornerio.tbapp.models.courses.courseSubjects

/** The subject tags of all courses. */
data class GetSubjectTagsResponse(
    val curTime: String,
    val data: List<SubjectTag>?
)
