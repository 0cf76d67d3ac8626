package com.dornerio.tbapp.models.ixbeVex.videoModule

/**
 * The live stream token answer.
 */
data class TokenObject(
    val success: Boolean = false,
    val data: LiveStreamTokenData = LiveStreamTokenData()
)
