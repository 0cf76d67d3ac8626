package com.dornerio.tbapp.models.galveVan.response

/**
 * A chapter's study notes, grouped by the topics of the chapter: each note's lesson, how many
 * students read it and a few of their pictures, and whether the student saved or finished it.
 */
data class ChapterNotesResponse(
    val topics: List<NotesTopic>? = null
) {
    data class NotesTopic(
        val title: String? = null,
        val notes: List<Note>? = null
    )

    data class Note(
        val id: String = "",
        val sectionId: String? = null,
        val title: String? = null,
        val studentCount: Int? = null,
        val studentImages: List<String>? = null,
        val isSaved: Boolean? = null,
        val isCompleted: Boolean? = null,
        val type: String? = null
    )
}
