package com.dornerio.tbapp.models.ixbeVex.model

/**
 * The chat members' details answer.
 */
data class MembersResponse(
    val success: Boolean = false,
    val data: List<Member> = emptyList()
)
