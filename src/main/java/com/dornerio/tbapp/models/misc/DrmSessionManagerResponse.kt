package com.dornerio.tbapp.models.misc

import androidx.annotation.Keep

/**
 * What the offline DRM request hands back for a video: the value passed on as the download's
 * bit rate (the license duration the request read from the manifest) and the video's id.
 */
@Keep
data class DrmSessionManagerResponse(
    val bitRate: Double,
    val videoId: String?
)
