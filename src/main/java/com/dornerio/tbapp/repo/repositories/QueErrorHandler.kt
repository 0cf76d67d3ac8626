/*
 * Passes each API error to the repository's Firebase listener; when no listener is set, the error
 * is dropped.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.liveClassPolling.errors.APIError

/**
 * Method used to handle question error
 */
private class QueErrorHandler(private val repo: LivePollingRepo) :
    (APIError) -> Unit {
    override fun invoke(p1: APIError) {
        repo.firebaseListener?.onError(p1)
    }

}
