/*
 * Logs the call, then fetches the user's answers through getMyAnswers, paged from the repo's last
 * doubt id; no exam id or tags are sent.
 */
package com.dornerio.tbapp.repo.repositories

import android.util.Log
import com.dornerio.tbapp.models.myAnswer.MyAnswerResponse

internal suspend fun myAnswerCoroutine(
        repo: DoubtsRepo,
        doubtType: String,
        subjectId: String,
        page: Int,
        limit: Int,
        query: String,
    ): MyAnswerResponse {
        Log.e("Doubts Repo", "My Answer API call")
        return repo.retrofitService.getMyAnswers(
            doubtType, subjectId, page, limit, query, repo.lastDoubtIdFor()
        )
    }
