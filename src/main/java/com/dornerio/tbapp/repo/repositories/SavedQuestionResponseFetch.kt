/*
 * Fetches the saved question response list for a test attempt through the repo's getNorraRio call.
 */
package com.dornerio.tbapp.repo.repositories

import kotlinx.coroutines.CoroutineScope
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.saved.NorraRioListResponse

internal class SavedQuestionResponseFetch(
    private val repo: TestAttemptRepo,
    private val testId: String,
    private val attemptId: String,
    private val downloadLink: String,
    private val languages: String
) {
    /**
     * All four parameters are Strings in the order test id, attempt id, download link, languages,
     * so only position keeps them apart.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope): NorraRioListResponse =
        repo.api.getNorraRio(
            testId,
            attemptId,
            downloadLink,
            languages
        )
}
