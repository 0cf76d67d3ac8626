package com.dornerio.tbapp.models.misc

/** One watched interval of a video: player positions and wall-clock times, in seconds. */
data class VideoProgress(
    val moduleId: String,
    val parentId: String,
    val videoStart: Long,
    val videoStop: Long,
    val start: Long,
    val stop: Long,
    val lessonId: String,
    val courseId: String,
)
