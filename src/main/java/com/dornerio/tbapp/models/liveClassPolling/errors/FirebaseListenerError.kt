package com.dornerio.tbapp.models.liveClassPolling.errors

/**
 * A realtime database listener failed: its message.
 */
data class FirebaseListenerError(
    val err: String?
)
