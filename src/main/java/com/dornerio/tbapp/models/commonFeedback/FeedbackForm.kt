package com.dornerio.tbapp.models.commonFeedback

/** The feedback forms of a document, one for each group of ratings. */
data class FeedbackForm(
    val success: Boolean,
    val data: Data?
) {
    data class Data(val forms: List<Form>?)
}
