package com.dornerio.tbapp.models.course.lesson

/**
 * The header of a lesson page: its name, the link to share it, whether it is live or about to be
 * (showLiveTag) or was live (wasLessonLive), the tag under the name (e.g. "Today"), when it
 * starts, its background image (bgUrl), its id and whether the student saved it.
 */
data class LessonUiComponents(
    val lessonName: String?,
    val sharingUrl: String?,
    val showLiveTag: Boolean,
    val wasLessonLive: Boolean,
    val tagText: String?,
    val startTime: String?,
    val bgUrl: String?,
    val lessonId: String?,
    val isSaved: Boolean?
)
