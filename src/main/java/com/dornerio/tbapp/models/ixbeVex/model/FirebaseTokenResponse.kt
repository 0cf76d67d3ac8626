package com.dornerio.tbapp.models.ixbeVex.model

/**
 * The token the chat signs in to the realtime database with.
 */
data class FirebaseTokenResponse(
    val success: Boolean = false,
    val token: String? = null
)
