/*
 * Sends a payment session's token, order id and session id under a fixed name. They go out as a
 * text Bundle and as a map of the original values. WebEngage reuses the map, and only Firebase and
 * WebEngage are enabled.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.SessionTokenState
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its SessionTokenState under the field's name, to Firebase and WebEngage.
 */
class SessionTokenEvent(
    private val attributes: SessionTokenState
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "session_token"

    /**
     * All three keys are written every time. A null field leaves a null value rather than dropping
     * the key.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("token", attributes.token?.toString())
        putString("orderId", attributes.orderId?.toString())
        putString("sessionId", attributes.sessionId?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("token", attributes.token)
        putIfPresent("orderId", attributes.orderId)
        putIfPresent("sessionId", attributes.sessionId)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
