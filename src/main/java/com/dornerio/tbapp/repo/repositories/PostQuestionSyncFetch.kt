/*
 * Sends one question response for a test to the repo's api, forwarding the body with the wait
 * time, languages and download link strings in that fixed order.
 */
package com.dornerio.tbapp.repo.repositories

import kotlinx.coroutines.CoroutineScope
import com.dornerio.tbapp.models.tests.asm.PostQuestionSyncResponse
import com.dornerio.tbapp.models.tests.asm.QuestionResponseBody

internal class PostQuestionSyncFetch(
    private val repo: TestAttemptRepo,
    private val testId: String,
    private val body: QuestionResponseBody,
    private val waitTime: String,
    private val languages: String,
    private val downloadLink: String
) {
    /**
     * Every value is captured at construction, so each invoke posts the same body again and
     * returns the sync response as received.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope): PostQuestionSyncResponse =
        repo.api.postQuestionResponse(
            testId,
            body,
            waitTime,
            languages,
            downloadLink
        )
}
