package com.dornerio.tbapp.models.ixbeVex.videoModule

/**
 * The signed parameters appended to a live stream url.
 */
data class LiveStreamTokenData(
    val timestamp: Long? = null,
    val clientId: String? = null,
    val token: String? = null
)
