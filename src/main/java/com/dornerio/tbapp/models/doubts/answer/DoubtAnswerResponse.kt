package com.dornerio.tbapp.models.doubts.answer

/**
 * A page of the answers of a doubt; the first page also carries the top answers.
 */
data class DoubtAnswerResponse(
    val success: Boolean? = null,
    val data: Data? = null
) {
    data class Data(
        val topAnswers: List<AnswersItem>? = null,
        val answers: List<AnswersItem>? = null
    )
}
