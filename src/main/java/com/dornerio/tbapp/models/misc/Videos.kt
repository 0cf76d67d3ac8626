package com.dornerio.tbapp.models.misc

import androidx.annotation.Keep

/** A course's videos by category, with the server's time. */
@Keep
data class Videos(
    val success: Boolean = false,
    val curTime: String = "",
    val data: VideoData = VideoData()
)
