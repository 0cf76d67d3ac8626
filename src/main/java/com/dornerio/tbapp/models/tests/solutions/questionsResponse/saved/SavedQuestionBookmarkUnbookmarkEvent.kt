package com.dornerio.tbapp.models.tests.solutions.questionsResponse.saved

/** Posted when a question of a solution is saved or unsaved, so the other screens update its bookmark. */
data class SavedQuestionBookmarkUnbookmarkEvent(
    val isBookmark: Boolean,
    val questionId: String,
    val sectionName: String?
)
