package com.dornerio.tbapp.models.dnd

/**
 * The doubts filter answer: the subjects, each with its chapters.
 */
data class GlobalFilterResponse(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(
        val tags: List<DoubtSubjectItem>? = null
    )
}
