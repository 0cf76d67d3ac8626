package com.dornerio.tbapp.models.doubts.comments

/**
 * A page of the replies to an answer.
 */
data class CommentResponse(
    val success: Boolean? = null,
    val data: Data? = null
) {
    data class Data(val answers: ArrayList<CommentItem>? = null)
}
