package com.dornerio.tbapp.models.ixbeVex.model

/**
 * The view statistics of a video.
 */
data class Statistics(
    val viewCount: Long = 0L
)
