package com.dornerio.tbapp.models.liveVideoStreamPolling

/**
 * The live stream polling answer.
 */
data class LiveStreamPollingResponse(
    val success: Boolean = false,
    val data: LiveStreamPollingResponseData? = null
)
