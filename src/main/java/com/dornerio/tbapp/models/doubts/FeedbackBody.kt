package com.dornerio.tbapp.models.doubts

/**
 * The body of rating a doubt's answers: the reasons picked, the kind of feedback and a comment.
 */
data class FeedbackBody(
    val reasons: String,
    val feedbackType: String,
    val comment: String
)
