package com.dornerio.tbapp.models.doubts.comments

/**
 * The reply as saved, after it is posted.
 */
data class PostCommentResponse(
    val success: Boolean? = null,
    val data: Data? = null
) {
    data class Data(val answer: CommentItem? = null)
}
