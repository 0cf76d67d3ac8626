package com.dornerio.tbapp.models.ixbeVex.model

/**
 * A video shown with its statistics: its ids, name, view count and where it is hosted (url,
 * hostingMedium, m3u8). title is the video's name.
 */
data class VideoInfo(
    val id: String? = null,
    val viewCount: String = "0",
    val videoName: String? = null,
    val videoId: String? = null,
    val categoryId: String? = null,
    val url: String = "",
    val hostingMedium: String? = null,
    val m3u8: String? = null
) {
    val title: String?
        get() = videoName
}
