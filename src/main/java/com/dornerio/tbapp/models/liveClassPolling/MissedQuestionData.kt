package com.dornerio.tbapp.models.liveClassPolling

/**
 * The answer to a missed-question request: what became of the question for this student
 * (status: "Missed", "NotAvailable", "NotAttempted" or "Attempted"), its id and its duration.
 */
data class MissedQuestionData(
    val status: String? = null,
    val questionId: String? = null,
    val duration: Int? = null
)
