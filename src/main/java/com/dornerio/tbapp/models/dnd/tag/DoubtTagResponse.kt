package com.dornerio.tbapp.models.dnd.tag

/**
 * The suggested tags answer: the tags, each saying which list it belongs to (tagType).
 */
data class DoubtTagResponse(
    val success: Boolean = false,
    val data: ArrayList<DoubtTag>? = null
)
