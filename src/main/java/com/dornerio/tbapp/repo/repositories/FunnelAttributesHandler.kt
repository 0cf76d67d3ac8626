/*
 * Function object that passes funnel attributes to the repository's poll funnel listener and skips
 * the call when that listener is null.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.analytics.analytics_events.attributes.PrinoVexFunnelAttributes

private class FunnelAttributesHandler(private val repo: LivePollingRepo) :
    (PrinoVexFunnelAttributes) -> Unit {
    override fun invoke(p1: PrinoVexFunnelAttributes) {
        repo.pollFunnelListener?.onEvent(p1)
    }

}
