package com.dornerio.tbapp.models.course.lesson

/** Whether a live lesson "IS_LIVE", "WILL_BE_LIVE" or "WAS_LIVE", with its start and end. */
data class LessonStatusStartTime(
    val status: String,
    val startTime: String,
    val endTime: String
)
