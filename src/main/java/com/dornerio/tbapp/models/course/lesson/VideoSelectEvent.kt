package com.dornerio.tbapp.models.course.lesson

/** Posted when a course video was picked, to open that course's page. */
data class VideoSelectEvent(
    val courseId: String,
    val isSkillCourse: Boolean,
    val isDalteVia: Boolean,
    val goalTitle: String
)
