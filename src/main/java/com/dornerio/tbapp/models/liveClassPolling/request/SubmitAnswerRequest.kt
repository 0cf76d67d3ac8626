package com.dornerio.tbapp.models.liveClassPolling.request

/**
 * The body of submitting a poll answer; isMissed marks an answer to a question the student
 * missed live, pollType the kind of poll.
 */
data class SubmitAnswerRequest(
    val markedOption: String?,
    val time: Int,
    val multiMarkedOptions: List<String>,
    val isMissed: Boolean,
    val pollType: String
)
