/*
 * Fetches one doubt by its id through repo.retrofitService.getDoubt.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.doubts.DoubtResponse

internal suspend fun AddAnswerCoroutine(repo: DoubtsRepo, doubtId: String): DoubtResponse = repo.retrofitService.getDoubt(doubtId)
