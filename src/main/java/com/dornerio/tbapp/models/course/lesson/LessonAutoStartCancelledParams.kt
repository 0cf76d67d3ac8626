package com.dornerio.tbapp.models.course.lesson

/** Posted when the auto start of a lesson module was cancelled: its type and the cta text. */
data class LessonAutoStartCancelledParams(
    val type: String,
    val clickText: String
)
