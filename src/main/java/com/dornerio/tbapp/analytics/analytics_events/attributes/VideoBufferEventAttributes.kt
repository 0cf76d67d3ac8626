package com.dornerio.tbapp.analytics.analytics_events.attributes

/**
 * A video that stalled to buffer: the video and its instructor, the course, the screen, where
 * playback stood when it resumed, the video's nature, and the network and page it happened on
 * (those two are added by the screen that reports it).
 */
data class VideoBufferEventAttributes(
    val videoId: String?,
    val videoName: String?,
    val instructor: String?,
    val productId: String?,
    val productname: String?,
    val screenName: String?,
    val currentPlaybackTime: Double,
    val nature: String?,
    val screenType: String?,
    val networkType: String? = null,
    val pageSource: String? = null
)
