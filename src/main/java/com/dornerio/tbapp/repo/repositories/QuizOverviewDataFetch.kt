/*
 * Loads the instructions for one quiz by test id, asking the repo for its quiz summary fields
 * instead of the force-update projection.
 */
package com.dornerio.tbapp.repo.repositories

import kotlinx.coroutines.CoroutineScope
import com.dornerio.tbapp.models.tests.instructions.TestInstructionsResponse

/**
 * Use for quiz.
 */
internal class QuizOverviewDataFetch(
    private val repo: TestAttemptRepo,
    private val testId: String
) {
    /**
     * The fields are built by the repo on every call.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope): TestInstructionsResponse =
        repo.api.getTestInstructions(
            testId,
            repo.quizSummaryFieldsOf()
        )
}
