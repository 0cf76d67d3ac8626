package com.dornerio.tbapp.models.galveVan.response

/** A section (chapter) of a subject: its subject and chapter titles, its chapter id and title. */
data class SectionDetailsResponse(val section: Section? = null) {
    data class Section(
        val subjectTitle: String? = null,
        val chapterTitle: String? = null,
        val chapterId: String = "",
        val properties: Properties? = null
    )

    data class Properties(val title: String? = null)
}
