package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.analytics.analytics_events.attributes.PrinoVexFunnelAttributes

/**
 * Wraps a lambda as a class; each invocation forwards unchanged.
 */
private class FunnelAttributesCallback(private val callback: (PrinoVexFunnelAttributes) -> Unit) :
    (PrinoVexFunnelAttributes) -> Unit {
    override fun invoke(p1: PrinoVexFunnelAttributes) {
        callback(p1)
    }
}
