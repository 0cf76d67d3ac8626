package com.dornerio.tbapp.models.purchasedCourse

import com.dornerio.tbapp.models.course.cytaNoInfo.AttemptInfo

/** A student's progress on one module of a class. */
data class ProgressModule(
    val id: String? = null,
    val status: String? = null,
    val marks: Double? = null,
    val attemptInfo: AttemptInfo? = null,
    val videoEvent: VideoEvent? = null,
) {
    /** How far a video was watched, in seconds, out of its length. */
    data class VideoEvent(
        val watchProgress: Long? = null,
        val maxProgress: Long? = null,
    )
}
