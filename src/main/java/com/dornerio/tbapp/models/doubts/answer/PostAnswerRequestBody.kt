package com.dornerio.tbapp.models.doubts.answer

import com.dornerio.tbapp.models.misc.Details

/**
 * A new answer to a doubt: its text and images.
 */
data class PostAnswerRequestBody(
    val details: Details
)
