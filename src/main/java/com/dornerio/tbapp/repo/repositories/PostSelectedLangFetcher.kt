/*
 * Posts a fixed language choice for a fixed test through the repository's API each time it is
 * invoked.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.PostResponseBody

class PostSelectedLangFetcher(private val repository: TestAttemptRepo, private val testId:String, private val languageId:String) {

    suspend operator fun invoke(): PostResponseBody = repository.api.postSelectedLangForTest(testId, languageId)

}
