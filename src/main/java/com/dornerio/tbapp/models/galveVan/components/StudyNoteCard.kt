package com.dornerio.tbapp.models.galveVan.components

/**
 * A study-note card: the note's lesson, how many students read it (subTitle) and a few of their
 * pictures. savedEntity is toggled by the card's save icon.
 */
data class StudyNoteCard(
    var id: String = "",
    var sectionId: String = "",
    var title: String? = null,
    var subTitle: String? = null,
    var studentImages: List<String>? = null,
    var savedEntity: Boolean? = null,
    var action: String? = null,
    var type: String? = null,
    var isSuper: Boolean = false
) {
    var screen: String? = null
    var searchId: String? = null
    var searchTerm: String? = null
    var category: String? = null

    /** Whether the student finished the note; null when the list does not say. */
    var isCompleted: Boolean? = null
}
