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

    /** The YouTube id of the video: the v parameter of its url, else the last part of its path, else its videoId. */
    val youtubeUrl: String?
        get() = when {
            url.isEmpty() -> videoId
            url.contains("v=") -> url.substringAfter("v=").substringBefore('&')
            else -> url.substringAfterLast('/').substringBefore('?')
        }
}
