package com.dornerio.tbapp.models.liveClassPolling.errors

/**
 * A realtime database listener failed: its message and, where known, the question.
 */
data class FirebaseListenerError(
    val errorMsg: String?,
    /** The question being listened for, when one was. */
    val qid: String? = null
)
