/*
 * Fetches the state of a quiz attempt.
 */
package com.dornerio.tbapp.repo.repositories

import kotlinx.coroutines.CoroutineScope
import com.dornerio.tbapp.models.tests.state.TestState

/**
 * Used for quiz
 */
internal class QuizStateFetch(
    private val repo: TestAttemptRepo,
    private val testId: String,
    private val attemptId: String,
    private val testType: String,
    private val languages: String
) {
    /**
     * Unlike the test state fetch, the second flag is false, testType fills the fourth slot, and
     * the last flag is always true.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope): TestState =
        repo.api.getTestState(testId, false, attemptId, testType, languages, true)
}
