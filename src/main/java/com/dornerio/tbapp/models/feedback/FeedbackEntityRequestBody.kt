package com.dornerio.tbapp.models.feedback

/**
 * The body of a rating: the document rated (collection, docId, pid), the rating, the form
 * answered (ffId), the options marked (mo) and the comment.
 */
data class FeedbackEntityRequestBody(
    var collection: String? = null,
    var docId: String? = null,
    var pid: String = "",
    var rating: Int = 0,
    var ffId: String? = null,
    var mo: ArrayList<String> = ArrayList(),
    var comment: String = ""
)
