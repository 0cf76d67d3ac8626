package com.dornerio.tbapp.models.liveClassPolling.summary

/**
 * The live poll results of a class, one summary a question.
 */
data class EntityQuestionSummaryResponse(
    val success: Boolean? = null,
    val data: EntityQuestionSummaryData? = null
)

data class EntityQuestionSummaryData(
    val prinoVexSummary: MutableList<PrinoVexSummary>? = null
)
