package com.dornerio.tbapp.models.doubts.answer

/**
 * The answer as saved, after it is posted.
 */
data class PostAnswerResponse(
    val success: Boolean? = null,
    val data: Data? = null
) {
    data class Data(val answer: AnswersItem? = null)
}
