package com.dornerio.tbapp.models.galveVan.response

import com.dornerio.tbapp.models.galveVan.components.StudyNoteCard

/**
 * What a study-tab search found: its id, and the matching chapters, chapter practices and notes.
 */
data class GalveVanSearchResponse(
    val searchId: String? = null,
    val chapters: List<Chapter>? = null,
    val practices: List<RecentChapterPracticeResponse.Practice>? = null,
    val notes: List<StudyNoteCard>? = null
)
