/*
 * Fetches a page of doubts through getDoubts with no exam or tag filter, using the repo's last
 * doubt id as the cursor.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.misc.DoubtsResponse

internal suspend fun allDoubtsPageCoroutine(
        repo: DoubtsRepo,
        doubtType: String,
        subjectId: String,
        page: Int,
        limit: Int,
        query: String,
    ): DoubtsResponse = repo.retrofitService.getDoubts(doubtType, subjectId, page, limit, query, repo.lastDoubtIdFor())
