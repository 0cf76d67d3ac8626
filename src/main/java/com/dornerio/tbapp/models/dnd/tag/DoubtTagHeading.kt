package com.dornerio.tbapp.models.dnd.tag

/**
 * The heading of a list of tags: which list (SUGGESTION, RELATED, OTHER) and its title (a string
 * resource).
 */
data class DoubtTagHeading(
    val type: String,
    val title: Int
)
