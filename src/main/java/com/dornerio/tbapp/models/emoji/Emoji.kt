package com.dornerio.tbapp.models.emoji

/**
 * An emoji of the live chat: its id and image url.
 */
data class Emoji(
    val id: String? = null,
    val url: String? = null
)
