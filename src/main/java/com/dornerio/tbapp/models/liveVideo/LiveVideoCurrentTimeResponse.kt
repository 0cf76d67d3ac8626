package com.dornerio.tbapp.models.liveVideo

/**
 * The server's current time, for syncing a live video.
 */
data class LiveVideoCurrentTimeResponse(
    val success: Boolean = false,
    val curTime: String? = null
)
