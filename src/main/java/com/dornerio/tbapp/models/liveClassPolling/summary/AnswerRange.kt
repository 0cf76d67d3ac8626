package com.dornerio.tbapp.models.liveClassPolling.summary

/**
 * The accepted answers of a numerical poll question, from start to end.
 */
data class AnswerRange(
    val start: Double? = null,
    val end: Double? = null
)
