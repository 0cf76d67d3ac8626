package com.dornerio.tbapp.models.events

/**
 * Events of the study search screen.
 */
sealed class EventStudySearch {
    /**
     * A result card was tapped: the card's data, its position, where it was tapped (the group
     * id, e.g. "galveVanChapter") and its type (the group title).
     */
    class OnClick(
        searchSchool: Any,
        clickPosition: Int,
        groupID: String,
        groupTitle: String
    ) : EventStudySearch() {
        val data: Any = searchSchool
        val cardPosition: Int = clickPosition
        val from: String = groupID
        val type: String = groupTitle
    }
}
