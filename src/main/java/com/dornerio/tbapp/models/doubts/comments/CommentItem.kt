package com.dornerio.tbapp.models.doubts.comments

import com.dornerio.tbapp.models.misc.Details
import com.dornerio.tbapp.models.misc.User

/**
 * A reply to an answer: its id, the answer it replies to (entityId) and that answer's doubt (did),
 * who wrote it and when, its text and images, and its votes.
 */
data class CommentItem(
    val id: String? = null,
    val did: String? = null,
    val entityType: String? = null,
    val entityId: String? = null,
    val user: User? = null,
    val on: String? = null,
    val details: Details? = null,
    val upVotes: Int? = null,
    val upVoted: Boolean? = null,
    val isBestAnswer: Boolean? = null
)
