package com.dornerio.tbapp.models.dnd.tag

/**
 * The tag search answer.
 */
data class DoubtTagSearchResponse(
    val success: Boolean = false,
    val data: ArrayList<DoubtTag>? = null
)
