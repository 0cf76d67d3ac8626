/*
 * Fetches an entity's question summary from the polling repository, passing null as the first
 * argument followed by the parent class, subject, class and course ids.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.liveClassPolling.summary.EntityQuestionSummaryResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Method used to get entity summary
 */
private suspend fun CoroutineScope.entitySummaryCoroutine(
    repo: LivePollingRepo,
    parentClassId: String?,
    subjectId: String?,
    classId: String?,
    courseId: String?
): EntityQuestionSummaryResponse? {
    // No error handler is passed here, and a null result is returned as is.
    return repo.fetchEntitySummary(
        null,
        parentClassId,
        subjectId,
        classId,
        courseId
    )
}
