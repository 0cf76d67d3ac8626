package com.dornerio.tbapp.models.liveVideoStreamPolling

/**
 * Whether a live class is streaming now, and its stream url once known.
 */
data class LiveStreamPollingResponseData(
    var isLiveCurrently: Boolean? = null,
    var m3u8: String = "",
    var chatRoomId: String = ""
)
