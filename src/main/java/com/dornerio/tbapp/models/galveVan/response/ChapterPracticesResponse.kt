package com.dornerio.tbapp.models.galveVan.response

/**
 * A chapter's practices, grouped by the topics of the chapter in the order they are studied.
 */
data class ChapterPracticesResponse(
    val topics: List<PracticeTopic>? = null
) {
    data class PracticeTopic(
        val title: String? = null,
        val practices: List<RecentChapterPracticeResponse.Practice>? = null
    )
}
