package com.dornerio.tbapp.models.liveClassPolling

/** The answer to sending a live poll answer: whether it was recorded, with the server's message. */
data class SubmittedAnswerResponse(
    val success: Boolean = false,
    val message: String? = null
)
