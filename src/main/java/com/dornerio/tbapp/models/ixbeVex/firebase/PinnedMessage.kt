package com.dornerio.tbapp.models.ixbeVex.firebase

/**
 * The pinned message of a chat, by id. operation is what happened to it.
 */
data class PinnedMessage(
    val id: String
) {
    var operation: String? = null
}
