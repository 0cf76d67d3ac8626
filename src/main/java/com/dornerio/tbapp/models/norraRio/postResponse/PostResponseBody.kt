package com.dornerio.tbapp.models.norraRio.postResponse

/** The answer to a post that returns no data. */
data class PostResponseBody(
    val success: Boolean = false,
    val message: String? = null,
)
