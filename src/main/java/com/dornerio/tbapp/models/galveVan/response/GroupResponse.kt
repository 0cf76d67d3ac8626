package com.dornerio.tbapp.models.galveVan.response

/**
 * The study groups the student can choose from.
 */
data class GroupResponse(
    val groups: List<Group>? = null
)
