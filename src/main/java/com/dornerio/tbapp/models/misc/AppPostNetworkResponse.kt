package com.dornerio.tbapp.models.misc

import androidx.annotation.Keep

/**
 * The server's answer to a post, patch or delete on a doubt, answer or comment.
 */
@Keep
data class AppPostNetworkResponse(
    val success: Boolean = false,
    val message: String? = null
)
