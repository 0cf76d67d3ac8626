/*
 * Submits one answer to the server. It builds a request from the marked option, time and multiple
 * marked options, adds the repository's missed-poll flag and poll type, and sends it through the
 * API service with the poll, answer, class and course ids.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.liveClassPolling.SubmittedAnswerResponse
import com.dornerio.tbapp.models.liveClassPolling.request.SubmitAnswerRequest
import com.dornerio.tbapp.models.liveClassPolling.request.SubmittedAnswer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Method used to submit single answer
 */
private suspend fun CoroutineScope.submitAnswerCoroutine(
    submittedAnswer: SubmittedAnswer?,
    repo: LivePollingRepo,
    pollId: String?,
    answer: String?,
    liveClassId: Ref.ObjectRef<String?>,
    courseId: String?,
    classId: String?
): SubmittedAnswerResponse? {
    // Without a submitted answer, nothing is sent and null is returned.
    submittedAnswer ?: return null
    val answerRequest = SubmitAnswerRequest(
        submittedAnswer.markedOption,
        submittedAnswer.time,
        submittedAnswer.multiMarkedOptions,
        repo.isMissedPoll,
        repo.getPollType()
    )
    // With no API service, the safe call yields null, so a null result can mean no answer, no
    // service or a null response.
    val apiService = repo.getApiService()
    // The live class id is read from the shared reference at this moment, so the value sent is
    // whatever the caller last stored there.
    val response = apiService?.submitAnswer(
        pollId,
        answer,
        answerRequest,
        liveClassId.element,
        courseId,
        classId
    )
    return response
}
