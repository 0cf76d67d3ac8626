/*
 * Fetches a single doubt by its id.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.doubts.DoubtResponse

suspend fun DoubtsRepo.doubtFetcher(doubtId: String): DoubtResponse {
    return retrofitService.getDoubt(doubtId)
}
