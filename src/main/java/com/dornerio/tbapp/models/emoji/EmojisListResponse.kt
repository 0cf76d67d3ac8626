/*
 * Wraps the chat emoji list; success defaults to false, data to null.
 */
package com.dornerio.tbapp.models.emoji

/**
 * The chat emojis answer.
 */
data class EmojisListResponse(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(
        val emoji: List<Emoji>? = null
    )
}
