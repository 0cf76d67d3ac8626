/*
 * Fetches an entity's questions from the polling repository, passing null as the second argument
 * and sending any API error to the repository's Firebase listener through EntityInfoErrorHandler.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.liveClassPolling.Que
import kotlinx.coroutines.CoroutineScope

/**
 * Method used to get entity questions
 */
private suspend fun CoroutineScope.entityAndQuestionInfoCoroutine(
    repo: LivePollingRepo,
    parentClassId: String?,
    pollId: String?,
    subjectId: String?,
    classId: String?,
    courseId: String?
): List<Que>? {
    // The result, null included, is returned unchanged.
    return repo.fetchQuestions(
        parentClassId,
        null,
        pollId,
        subjectId,
        classId,
        courseId,
        EntityInfoErrorHandler(repo)
    )
}
