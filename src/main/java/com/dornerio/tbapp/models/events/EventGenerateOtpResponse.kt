package com.dornerio.tbapp.models.events

/**
 * The answer of asking the wallet for a one-time password.
 */
data class EventGenerateOtpResponse(
    val success: Boolean = false,
    val message: String? = null
)
