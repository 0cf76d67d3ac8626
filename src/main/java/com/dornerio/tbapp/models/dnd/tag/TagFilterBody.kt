package com.dornerio.tbapp.models.dnd.tag

/**
 * A tag the doubts list is filtered by, with the chapters chosen under it (none: all of them).
 */
data class TagFilterBody(
    val id: String?,
    val type: String?,
    val children: List<TagFilterBody>?
)
