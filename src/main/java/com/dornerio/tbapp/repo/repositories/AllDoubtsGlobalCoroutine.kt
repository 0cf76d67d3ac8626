/*
 * Loads a page of doubts through repo.fetchDoubtsResponse, taking the paging cursor and the tag
 * selection from repo state rather than from the caller.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.misc.DoubtsResponse

internal suspend fun allDoubtsGlobalCoroutine(
        repo: DoubtsRepo,
        doubtType: String,
        subjectId: String,
        page: Int,
        limit: Int,
        query: String,
        examId: String,
        sortFilter: String,
    ): DoubtsResponse = repo.fetchDoubtsResponse(
        doubtType,
        subjectId,
        page,
        limit,
        query,
        repo.lastDoubtIdFor(),
        repo.selectedTagsJsonFor(),
        examId,
        sortFilter
    )
