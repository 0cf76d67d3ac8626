package com.dornerio.tbapp.repo.repositories

import android.util.Log
import com.dornerio.tbapp.models.misc.DoubtsResponse

internal suspend fun allGlobalDoubtsNoTagCoroutine(
        repo: DoubtsRepo,
        doubtType: String,
        subjectId: String,
        page: Int,
        limit: Int,
        query: String,
        examId: String,
        sortFilter: String,
    ): DoubtsResponse {
        Log.e("Doubts Repo", "All global doubts API call with no tagIds")
        // Same as allDoubtsGlobalCoroutine except the tags argument is an empty string, so repo
        // tag selection is never read.
        return repo.fetchDoubtsResponse(
            doubtType, subjectId, page, limit, query, repo.lastDoubtIdFor(), "", examId, sortFilter
        )
    }
