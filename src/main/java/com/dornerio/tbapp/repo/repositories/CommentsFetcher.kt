package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.doubts.comments.CommentResponse

/**
 * Paging state comes from the repo: count, page size and last comment id are read at call time.
 */
suspend fun DoubtsRepo.commentsFetcher(doubtId: String): CommentResponse {

    return service.getComments(
            doubtId = doubtId,
            commentCount = commentCount(doubtId),
            commentPageSize = commentPageSize,
            lastCommentId = lastCommentId()
    )
}
