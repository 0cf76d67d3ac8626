package com.dornerio.tbapp.models

/** The answer of a POST call that returns no payload of its own. */
data class PostResponseBody(
    val success: Boolean,
    val message: String?,
    val curTime: String?
)
