package com.dornerio.tbapp.models.doubts.comments

import com.dornerio.tbapp.models.misc.Details

/**
 * A new reply to an answer (entityId; entityType is "answer"): its text and images.
 */
data class PostCommentRequestBody(
    val entityId: String,
    val details: Details,
    val entityType: String = "answer"
)
