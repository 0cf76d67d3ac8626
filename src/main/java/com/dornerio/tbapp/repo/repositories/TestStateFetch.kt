/*
 * Fetches the state of a test attempt.
 */
package com.dornerio.tbapp.repo.repositories

import kotlinx.coroutines.CoroutineScope
import com.dornerio.tbapp.models.tests.state.TestState

internal class TestStateFetch(
    private val repo: TestAttemptRepo,
    private val testId: String,
    private val attemptId: String,
    private val downloadLink: String,
    private val languages: String,
    private val translation: Boolean
) {
    /**
     * The second flag is true, downloadLink fills the slot the quiz state fetch uses for testType,
     * and translation is forwarded in place of a fixed true.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope): TestState =
        repo.api.getTestState(testId, true, attemptId, downloadLink, languages, translation)
}
