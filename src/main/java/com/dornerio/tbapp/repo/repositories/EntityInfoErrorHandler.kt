/*
 * Forwards each API error to the repository's Firebase listener, dropping it when no listener is
 * set.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.liveClassPolling.errors.APIError

internal class EntityInfoErrorHandler(private val repo: LivePollingRepo) :
    (APIError) -> Unit {
    override fun invoke(p1: APIError) {
        repo.firebaseListener?.onError(p1)

    }

}
