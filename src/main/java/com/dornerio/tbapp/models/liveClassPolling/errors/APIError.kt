package com.dornerio.tbapp.models.liveClassPolling.errors

/**
 * A poll request failed: the message, the question and its type.
 */
data class APIError(
    val errorMsg: String,
    val qid: String?,
    val type: String
)
