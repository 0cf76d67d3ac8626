package com.dornerio.tbapp.models.course.lesson

/**
 * Where a lesson stands in time: the status text (e.g. "will be live on …"), the milliseconds
 * until it starts (time) and whether that is within the hour (isLiveIn1Hr), or, once it has
 * started, the progress text to show instead (completedEntitiesMetaData, when
 * shouldShowMetaData). isNonLiveLessonNotAvailable marks a recorded lesson not released yet;
 * lessonStartTime is its start.
 */
data class LessonLiveStatus(
    val status: String?,
    val time: Long?,
    val isLiveIn1Hr: Boolean,
    val completedEntitiesMetaData: String,
    val shouldShowMetaData: Boolean,
    val isNonLiveLessonNotAvailable: Boolean,
    val lessonStartTime: String
)
