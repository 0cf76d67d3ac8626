package com.dornerio.tbapp.models.doubts

/**
 * The answer of rating a doubt's answers.
 */
data class FeedbackResponse(
    val success: Boolean = false,
    val message: String? = null
)
