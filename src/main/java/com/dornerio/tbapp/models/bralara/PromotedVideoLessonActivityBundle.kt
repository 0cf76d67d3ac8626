package com.dornerio.tbapp.models.bralara

/** Opens a faculty's promoted video lesson: the goal, the faculty, the course and the lesson. */
data class PromotedVideoLessonActivityBundle(
    val goalId: String,
    val facultyId: String?,
    val courseId: String,
    val entityId: String,
    val parentType: String
)
