package com.dornerio.tbapp.models.ixbeVex.firebase

/**
 * A student muted in a chat. operation is what happened to the entry.
 */
data class MutedUser(
    val id: String?
) {
    var operation: String? = null
}
