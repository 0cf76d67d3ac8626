package com.dornerio.tbapp.models.ixbeVex.firebase

/**
 * A student's id, as sent when asking for chat members' details.
 */
data class UserId(
    val id: String?
)
