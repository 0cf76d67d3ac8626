/*
 * Fetches the user's doubts through getMyDoubts, filtered by the repo's selected tags and paged
 * from its last doubt id.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.misc.DoubtsResponse

internal suspend fun allDoubtsTagCoroutine(
        repo: DoubtsRepo,
        openedFrom: String,
        doubtType: String,
        subjectId: String,
        page: Int,
        limit: Int,
        query: String,
        examId: String,
    ): DoubtsResponse {
        // Opened from the exam screen, the doubt type is always "target".
        return repo.retrofitService.getMyDoubts(
            if (openedFrom == "Exam Screen") "target" else doubtType,
            subjectId, page, limit, query, repo.lastDoubtIdFor(), repo.selectedTagsJsonFor(), examId
        )
    }
