/*
 * Builds a "payment_text" event from PaymentTextState with its primary and secondary text, for
 * Firebase and WebEngage only.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.PaymentTextState
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its PaymentTextState under the field's name, to Firebase and WebEngage.
 */
class PaymentTextEvent(
    private val attributes: PaymentTextState
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "payment_text"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("primaryText", attributes.primaryText?.toString())
        // Both texts may be null. A null text stays in the Bundle as a null entry instead of being
        // dropped.
        putString("secondaryText", attributes.secondaryText?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("primaryText", attributes.primaryText)
        putIfPresent("secondaryText", attributes.secondaryText)
        return params
    }

    /**
     * Any other service, or a null name, gets false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
