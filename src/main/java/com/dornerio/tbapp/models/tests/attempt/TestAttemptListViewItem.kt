package com.dornerio.tbapp.models.tests.attempt

/** A question row of the attempt navigation's list view. */
data class TestAttemptListViewItem(
    val sectionNumber: Int,
    val questionId: String,
    val isMarkedForReview: Boolean,
    val markedResponses: ArrayList<String>,
    val questionValue: String,
    val questionType: String,
    val questionNumber: Int,
    val viewedQuestionIndex: Int,
    val isAnswered: Boolean,
    val isAttempted: Boolean,
    val isCurrentQuestion: Boolean
)
