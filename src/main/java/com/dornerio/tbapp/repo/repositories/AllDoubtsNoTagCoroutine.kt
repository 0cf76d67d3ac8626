/*
 * Fetches the user's doubts through getMyDoubts, reading only the paging cursor from repo state.
 */
package com.dornerio.tbapp.repo.repositories

import android.util.Log
import com.dornerio.tbapp.models.misc.DoubtsResponse

internal suspend fun allDoubtsNoTagCoroutine(
        repo: DoubtsRepo,
        doubtType: String,
        subjectId: String,
        page: Int,
        limit: Int,
        query: String,
        examId: String,
    ): DoubtsResponse {
        Log.e("Doubts Repo", "Get My Doubts API call with no tagIDs")
        return repo.retrofitService.getMyDoubts(
            doubtType, subjectId, page, limit, query, repo.lastDoubtIdFor(), "", examId
        )
    }
