/*
 * Submits a batch of stored answers concurrently with one async request per entry, waits for all
 * of them, then asks the repository to fetch pending submissions.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.liveClassPolling.db.SubmittedPrinoVexQuestions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Method used to issue and await for a list of requests asynchronously
 */
private suspend fun CoroutineScope.submitAnswersCoroutine(
    list: List<SubmittedPrinoVexQuestions>,
    repo: LivePollingRepo,
    subjectId: String?,
    liveClassId: String?,
    courseId: String?,
    pollId: String?
) {
    // Every request is started before any is awaited; an empty list starts none and goes straight
    // to the fetch.
    val listSubmittedPromise = list.map {
        async {
            submitAnswersItemCoroutine(
                it,
                repo,
                subjectId,
                liveClassId,
                courseId,
                pollId
            )
        }
    }
    // awaitAll rethrows the first failure, and in that case fetchPendingSubmissions is not
    // reached.
    listSubmittedPromise.awaitAll()
    repo.fetchPendingSubmissions()
}
