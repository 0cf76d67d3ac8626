/*
 * Reports a doubts-tab visit from a DoubtsTabEventBuilder under four keys: pageSource,
 * scrollPosition, timeSpent and tabName. getExtraBundle gives them as text, and getParams gives
 * them with their raw values for WebEngage. Only Firebase and WebEngage are enabled.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.DoubtsTabEventBuilder
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its DoubtsTabEventBuilder under the field's name, to Firebase and WebEngage.
 */
class DoubtsTabEvent(
    private val attributes: DoubtsTabEventBuilder
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "doubts_tab"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("pageSource", attributes.pageSource?.toString())
        // The numeric-looking fields are turned into text here, so a timeSpent of 120 is stored as
        // "120". getParams keeps the field's own type instead.
        putString("scrollPosition", attributes.scrollPosition?.toString())
        putString("timeSpent", attributes.timeSpent?.toString())
        putString("tabName", attributes.tabName?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    /**
     * The keys match the bundle's keys one for one, so the two views describe the same four
     * fields.
     */
    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("pageSource", attributes.pageSource)
        putIfPresent("scrollPosition", attributes.scrollPosition)
        putIfPresent("timeSpent", attributes.timeSpent)
        putIfPresent("tabName", attributes.tabName)
        return params
    }

    /**
     * Any other service, or null, gets false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
