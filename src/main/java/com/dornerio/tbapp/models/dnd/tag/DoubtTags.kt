package com.dornerio.tbapp.models.dnd.tag

/**
 * One list of tags (SUGGESTION, RELATED, OTHER).
 */
data class DoubtTags(
    val type: String,
    val tags: ArrayList<DoubtTag>?
)
