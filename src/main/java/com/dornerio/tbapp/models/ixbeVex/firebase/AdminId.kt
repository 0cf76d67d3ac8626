package com.dornerio.tbapp.models.ixbeVex.firebase

/**
 * An admin's id, as sent when asking for chat members' details.
 */
data class AdminId(
    val id: String?
)
