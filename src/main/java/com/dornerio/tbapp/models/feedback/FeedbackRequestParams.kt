package com.dornerio.tbapp.models.feedback

/**
 * The query of the feedback forms request: the document rated, its collection and type.
 */
data class FeedbackRequestParams(
    var docId: String? = null,
    var type: String? = null,
    var collection: String? = null,
    var innerType: String? = null
)
