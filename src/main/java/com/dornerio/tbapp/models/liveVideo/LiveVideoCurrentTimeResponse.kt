package com.dornerio.tbapp.models.liveVideo

/**
 * The server's current time, for syncing a live video.
 */
data class LiveVideoCurrentTimeResponse(
    val success: Boolean = false,
    val data: Data? = null
) {
    /** How far the live video has played, in seconds. */
    data class Data(
        val currentTime: Double? = null
    )
}
