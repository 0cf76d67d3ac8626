/*
 * Fetches the responses recorded for one test attempt from the repo's api.
 */
package com.dornerio.tbapp.repo.repositories

import kotlinx.coroutines.CoroutineScope
import com.dornerio.tbapp.models.tests.response.TestResponses

internal class QuizResponsesFetch(
    private val repo: TestAttemptRepo,
    private val testId: String,
    private val attemptId: String,
    private val downloadLink: String,
    private val languages: String
) {
    /**
     * Arguments go in the order test id, attempt id, download link, languages; all are Strings, so
     * a swap would still compile.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope): TestResponses =
        repo.api.getTestResponses(
            testId,
            attemptId,
            downloadLink,
            languages
        )
}
