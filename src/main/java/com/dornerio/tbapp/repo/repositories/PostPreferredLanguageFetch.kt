/*
 * Posts one preferred quiz language through the repo's api and returns the server's post response
 * body unchanged.
 */
package com.dornerio.tbapp.repo.repositories

import kotlinx.coroutines.CoroutineScope
import com.dornerio.tbapp.models.PostResponseBody

internal class PostPreferredLanguageFetch(
    private val repo: TestAttemptRepo,
    private val language: String
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): PostResponseBody =
        repo.api.postQuizPreferredLanguage(language)
}
