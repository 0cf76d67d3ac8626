/*
 * Reports a doubts-screen view from a DoubtsScreenEventBuilder. getExtraBundle holds userId,
 * pageSource and filterCount as text. getParams holds the same three keys with their raw values,
 * and that map is what WebEngage receives.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.DoubtsScreenEventBuilder
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its DoubtsScreenEventBuilder under the field's name, to Firebase and WebEngage.
 */
class DoubtsScreenEvent(
    private val attributes: DoubtsScreenEventBuilder
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "doubts_screen"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("userId", attributes.userId?.toString())
        putString("pageSource", attributes.pageSource?.toString())
        // The count is stored as text, so a filterCount of 3 becomes "3".
        putString("filterCount", attributes.filterCount?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    /**
     * Each call replaces params with a new HashMap, and a map returned by an earlier call is left
     * unchanged.
     */
    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("userId", attributes.userId)
        putIfPresent("pageSource", attributes.pageSource)
        putIfPresent("filterCount", attributes.filterCount)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
