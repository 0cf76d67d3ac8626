/*
 * Fetches one doubt together with one of its answers, by both ids, through getDoubtAnswer.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.doubts.DoubtResponse

internal suspend fun AddCommentCoroutine(repo: DoubtsRepo, doubtId: String, answerId: String): DoubtResponse = repo.retrofitService.getDoubtAnswer(doubtId, answerId)
