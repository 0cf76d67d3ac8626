/*
 * Sends one stored answer to the server, rebuilding the request from its saved answer and the
 * repository's current missed-poll flag and poll type.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.liveClassPolling.SubmittedAnswerResponse
import com.dornerio.tbapp.models.liveClassPolling.db.SubmittedPrinoVexQuestions
import com.dornerio.tbapp.models.liveClassPolling.request.SubmitAnswerRequest
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.submitAnswersItemCoroutine(
    it: SubmittedPrinoVexQuestions,
    repo: LivePollingRepo,
    subjectId: String?,
    liveClassId: String?,
    courseId: String?,
    pollId: String?
): SubmittedAnswerResponse? {
    val submitAnswerRequest = SubmitAnswerRequest(
        it.submittedAnswer.markedOption,
        it.submittedAnswer.time,
        it.submittedAnswer.multiMarkedOptions,
        repo.isMissedPoll,
        repo.getPollType()
    )
    // With no API service, no request is made and null is returned.
    val apiService = repo.getApiService()
    // The stored question id is sent as the answer key. A null live class id falls back to the
    // stored class id, and null course or subject ids are sent as empty strings.
    val response = apiService?.submitAnswer(
        pollId,
        it.quid,
        submitAnswerRequest,
        liveClassId ?: it.classId,
        courseId ?: "",
        subjectId ?: ""

    )
    return response
}
