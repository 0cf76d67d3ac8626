package app.prinovex

import com.dornerio.tbapp.analytics.analytics_events.attributes.PrinoVexFunnelAttributes
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Binds a receiver to logFunnelEvent with one PrinoVexFunnelAttributes argument; the receiver
 * must be a LivePollingViewModel, or the cast fails.
 */
private class FunnelEventFunction(p0: Any?) :
    FunctionReferenceImpl(1, p0, LivePollingViewModel::class.java, "logFunnelEvent", "logFunnelEvent(Lcom/dornerio/tbapp/analytics/analytics_events/attributes/PrinoVexFunnelAttributes;)V", 0),
    (PrinoVexFunnelAttributes) -> Any? {
    override fun invoke(p1: PrinoVexFunnelAttributes) {
        (receiver as LivePollingViewModel).logFunnelEvent(p1)
    }
}
