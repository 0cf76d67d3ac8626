package com.dornerio.tbapp.models.velviRa

/** An instructor's intro video: where it is hosted and its links. */
data class VideoInfo(
    val name: String?,
    val url: String,
    val hostingMedium: String,
    val m3u8: String,
    val thumbnail: String?
)
