/*
 * Loads attempt questions with the repo's quiz overview fields for one chosen language, also
 * sending a reason string.
 */
package com.dornerio.tbapp.repo.repositories

import kotlinx.coroutines.CoroutineScope
import com.dornerio.tbapp.models.tests.asm.TestQuestions

internal class SelectedLangQuestionsFetch(
    private val repo: TestAttemptRepo,
    private val testId: String,
    private val attemptId: String,
    private val downloadLink: String,
    private val language: String,
    private val reason: String
) {
    /**
     * Matches the quiz questions fetch except the three trailing slots, which take downloadLink,
     * language and reason where that one passes chapterId, downloadLink and languages.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope): TestQuestions =
        repo.api.getTestQuestions(
            testId,
            attemptId,
            -1,
            0,
            0,
            repo.quizOverviewFieldsOf(),
            downloadLink,
            language,
            reason
        )
}
