package com.dornerio.tbapp.models.liveClassPolling

/**
 * Whether a live poll question is on screen now (isOngoing), and which one.
 */
data class OngoingQuestion(
    val isOngoing: Boolean,
    val question: Que? = null
)
