package com.dornerio.tbapp.models.commonFeedback

/** The server's answer to a posted feedback. */
data class FeedbackEntity(
    val success: Boolean,
    val message: String?,
    val curTime: String?
)
