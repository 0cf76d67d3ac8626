package com.dornerio.tbapp.models.ixbeVex.model

/**
 * A member of a live class chat: id, name, picture and role.
 */
data class Member(
    val id: String = "",
    val name: String? = null,
    val image: String? = null,
    val role: String? = null
)
