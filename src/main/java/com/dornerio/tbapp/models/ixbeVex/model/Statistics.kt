package com.dornerio.tbapp.models.ixbeVex.model

/**
 * The view statistics of a video; the API gives the view count as ready text.
 */
data class Statistics(
    val viewCount: String = "0"
)
