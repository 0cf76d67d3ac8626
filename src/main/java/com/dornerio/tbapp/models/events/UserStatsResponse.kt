package com.dornerio.tbapp.models.events

/**
 * The student's doubt statistics: answers given and answers marked best.
 */
data class UserStatsResponse(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(
        val answerCount: String? = null,
        val bestAnswerCount: String? = null
    )
}
