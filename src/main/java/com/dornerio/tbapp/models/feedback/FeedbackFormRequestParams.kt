package com.dornerio.tbapp.models.feedback

/**
 * The query of the rating form request: the document rated, its collection and type.
 */
data class FeedbackFormRequestParams(
    var docId: String? = null,
    var collection: String? = null,
    var type: String? = null
)
