/*
 * Builds the "global" event from a PaymentEventAttributes in two forms: getExtraBundle gives a
 * Bundle of text, and getParams gives a map of the raw values, which WebEngage also receives.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.PaymentEventAttributes
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its PaymentEventAttributes under the field's name, to Firebase and WebEngage.
 */
class GlobalEvent(
    private val attributes: PaymentEventAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "global"

    /**
     * Each non-null value is stored as its toString text, so a count of 3 arrives as "3". A null
     * field keeps its key with a null value.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("userId", attributes.userId?.toString())
        putString("category", attributes.category?.toString())
        putString("count", attributes.count?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // A new map replaces the inherited params on each call, so the result holds only this
        // call's entries.
        params = HashMap()
        putIfPresent("userId", attributes.userId)
        putIfPresent("category", attributes.category)
        putIfPresent("count", attributes.count)
        return params
    }

    /**
     * Any other service, or null, gets false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
