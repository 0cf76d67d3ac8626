package com.dornerio.tbapp.models.doubts.answer

import com.dornerio.tbapp.models.misc.Details
import com.dornerio.tbapp.models.misc.User

/**
 * An answer to a doubt: its id, the doubt it answers (did) and where that was asked (entityType,
 * entityId), who wrote it and when, its text and images, its votes, its replies, and whether it is
 * the best answer or a moderator's.
 */
data class AnswersItem(
    val id: String? = null,
    val did: String? = null,
    val entityType: String? = null,
    val entityId: String? = null,
    val user: User? = null,
    val on: String? = null,
    val details: Details? = null,
    val upVotes: Int? = null,
    val upVoted: Boolean? = null,
    val isBestAnswer: Boolean? = null,
    val isModeratorAns: Boolean? = null,
    val replies: Int = 0
)
