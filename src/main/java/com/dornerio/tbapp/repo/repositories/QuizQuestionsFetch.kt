/*
 * Loads the questions of a quiz attempt for one chapter, requesting the repo's quiz overview
 * fields.
 */
package com.dornerio.tbapp.repo.repositories

import kotlinx.coroutines.CoroutineScope
import com.dornerio.tbapp.models.tests.asm.TestQuestions

internal class QuizQuestionsFetch(
    private val repo: TestAttemptRepo,
    private val testId: String,
    private val attemptId: String,
    private val chapterId: String,
    private val downloadLink: String,
    private val languages: String
) {
    /**
     * The fixed -1, 0 and 0 arguments are passed as given; chapterId goes after the field list and
     * before the download link and languages.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope): TestQuestions =
        repo.api.getTestQuestions(
            testId,
            attemptId,
            -1,
            0,
            0,
            repo.quizOverviewFieldsOf(),
            chapterId,
            downloadLink,
            languages
        )
}
