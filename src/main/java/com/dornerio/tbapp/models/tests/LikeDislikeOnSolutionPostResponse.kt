package com.dornerio.tbapp.models.tests

/** The answer to liking or disliking a solution: whether it was recorded, with the server's message. */
data class LikeDislikeOnSolutionPostResponse(
    val success: Boolean = false,
    val message: String? = null
)
