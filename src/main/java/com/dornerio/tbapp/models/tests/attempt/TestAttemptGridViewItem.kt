package com.dornerio.tbapp.models.tests.attempt

/** A question cell of the attempt navigation's grid view. */
data class TestAttemptGridViewItem(
    val questionId: String,
    val questionNumber: String,
    val isAnswered: Boolean,
    val isMarkedForReview: Boolean,
    val viewedQuestionIndex: Int,
    val isAttempted: Boolean,
    val isCurrentQuestion: Boolean
)
