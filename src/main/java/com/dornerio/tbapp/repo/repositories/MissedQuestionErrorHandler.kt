package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.liveClassPolling.MissedQuestionRequest
import com.dornerio.tbapp.models.liveClassPolling.errors.APIError

/**
 * Forwards an error of a missed question request together with its entity id
 */
private class MissedQuestionErrorHandler(
    private val callback: (String?, APIError?) -> Unit,
    private val request: MissedQuestionRequest
) : (APIError) -> Unit {
    /**
     * The entity id comes from the request given at construction, not from the error.
     */
    override fun invoke(it: APIError) {
        callback.invoke(request.entityId, it)
    }

}
