package com.dornerio.tbapp.models.liveClassPolling

import com.dornerio.tbapp.models.liveClassPolling.firebase.PublishedQuestion

/**
 * A request to show a poll question the student missed: the class (entityId), the question, the
 * lesson and its parent, and how the poll was opened (pollingMethod, e.g. "manual"). Built
 * without a question, it asks for the missed questions of a class module.
 */
data class MissedQuestionRequest(
    val entityId: String,
    val questionId: String?,
    val parentId: String,
    val parentType: String,
    val lessonId: String,
    val publishedQuestion: PublishedQuestion,
    val pollingMethod: String
) {
    constructor(courseModuleId: String, pollingMethod: String) :
        this(courseModuleId, null, "", "", "", PublishedQuestion(), pollingMethod)
}
