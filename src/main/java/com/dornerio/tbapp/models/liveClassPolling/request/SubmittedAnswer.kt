package com.dornerio.tbapp.models.liveClassPolling.request

/**
 * A student's answer to a poll question: the option marked (single choice), the seconds taken
 * and the options marked (multiple choice).
 */
data class SubmittedAnswer(
    val markedOption: String? = null,
    val time: Int = 0,
    val multiMarkedOptions: List<String> = emptyList()
)
