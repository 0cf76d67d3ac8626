package com.dornerio.tbapp.models.dnd

/**
 * The chapters of a subject, for the doubts filter.
 */
data class DoubtChapterResponse(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(
        val tags: List<DoubtChapterItem>? = null
    )
}
