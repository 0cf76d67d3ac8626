/*
 * Loads the next page of answers for a doubt, offset by the answers already loaded.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.doubts.answer.DoubtAnswerResponse

suspend fun DoubtsRepo.doubtAnswersFetcher(doubtId: String): DoubtAnswerResponse {

    return retrofitService.getDoubtAnswers(
            doubtId = doubtId,
            skip = answersLoaded,
            limit = answersPageSize,
            lId = answerDoubtLastItemId()
    )
}
