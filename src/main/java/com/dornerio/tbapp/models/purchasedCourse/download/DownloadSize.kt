package com.dornerio.tbapp.models.purchasedCourse.download

import androidx.annotation.Keep

/** The size in bytes of a video's download at one quality. */
@Keep
data class DownloadSize(
    val quality: String? = null,
    val size: Long = 0L
)
