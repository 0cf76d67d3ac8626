/*
 * Loads the next page of comments for a doubt, taking offset, page size and last-item id from the
 * repository.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.doubts.comments.CommentResponse

suspend fun DoubtsRepo.commentsFetcher(doubtId: String): CommentResponse {

    // The doubt id is sent as the answer id.
    return retrofitService.getComment(
            answerId = doubtId,
            skip = commentCountOf(doubtId),
            limit = commentPageSize,
            lid = commentsLastItem()
    )
}
