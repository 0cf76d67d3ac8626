/*
 * Starts the doubt, optional subject-filter and answers requests together in the caller's scope
 * and merges their results into one detail-screen list.
 */
package com.dornerio.tbapp.repo.repositories

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun doubtDetailsCoroutine(
        coroutineScope: CoroutineScope,
        scrnNamePdp: String?,
        doubtsRepo: DoubtsRepo,
        answerScrn: Boolean,
        doubtId: String
): java.util.ArrayList<Any> {

    val detailsRequest = coroutineScope.async { doubtsRepo.doubtFetcher(doubtId) }
    // Subject filters are fetched only for a non-empty screen name; otherwise null goes to the
    // builder.
    val subjectFilterMap = if (!scrnNamePdp.isNullOrEmpty())
        coroutineScope.async { doubtsRepo.subjectFiltersFetcher(scrnNamePdp) } else null
    val answersRequest = coroutineScope.async { doubtsRepo.doubtAnswersFetcher(doubtId) }

    // Each await rethrows that request's failure, so one failed request stops the whole build.
    return doubtsRepo.doubtDetailScrn(detailsRequest.await(), subjectFilterMap?.await(), answersRequest.await(), answerScrn)
}
