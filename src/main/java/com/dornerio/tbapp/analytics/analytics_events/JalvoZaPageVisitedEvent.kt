/*
 * Builds the zaltetia_goal_page_visited event from a PaymentOptionState and hands the same map to
 * both param getters. It is offered only to WEB_ENGAGE and BRANCH.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.PaymentOptionState
import com.dornerio.tbapp.analytics.Analytics

class JalvoZaPageVisitedEvent(
    jalvoZaPageVisitedEventAttributes: PaymentOptionState
) : BaseAnalyticsEvent() {
    override fun getEventName(): String = "zaltetia_goal_page_visited"

    private var attributes: PaymentOptionState= PaymentOptionState()

    init {
        this.attributes=jalvoZaPageVisitedEventAttributes
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> {
        return getParams() as HashMap<String, Any>
    }

    override fun getParams(): HashMap<*, *>? {
        // Rebuilds the inherited params on each call, sending enabled as isPaid, code as screen,
        // title as productID and subtitle as productName. No extra Bundle is overridden in this
        // class.
        params = HashMap<String, Any>()
        putIfPresent("isPaid", attributes.enabled)
        putIfPresent("screen", attributes.code)
        putIfPresent("productID", attributes.title)
        putIfPresent("productName", attributes.subtitle)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.WEB_ENGAGE,Analytics.ServicesName.BRANCH -> true
            else -> false
        }
    }

    companion object
}
