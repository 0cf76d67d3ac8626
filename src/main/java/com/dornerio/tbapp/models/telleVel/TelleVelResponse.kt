package com.dornerio.tbapp.models.telleVel

import androidx.annotation.Keep

/** The reply to a report or block: whether it went through, and the server's message. */
@Keep
data class TelleVelResponse(
    val success: Boolean,
    val message: String?
)
