package com.dornerio.tbapp.models.ixbeVex.firebase

/**
 * A student banned from a chat; globalBanned marks a ban from every chat. operation is what
 * happened to the entry ("added", "changed", "removed").
 */
data class BannedUser(
    val id: String?,
    val isBanned: Boolean
) {
    var globalBanned: Boolean = false
    var operation: String? = null
    /** Whether the student's messages are hidden from the others too, not only new ones blocked. */
    var deleteAllMessages: Boolean = false
}
