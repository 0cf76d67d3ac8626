/*
 * Reports a filter action from a DoubtAnalyticsBuilder as userId, screenName and count.
 * getExtraBundle carries them as text, getParams carries the raw values for WebEngage, and the
 * event is enabled only for Firebase and WebEngage.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.DoubtAnalyticsBuilder
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its DoubtAnalyticsBuilder under the field's name, to Firebase and WebEngage.
 */
class FilterAnalyticsEvent(
    private val attributes: DoubtAnalyticsBuilder
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "filter_analytics"

    /**
     * The count is stored as text, so 5 becomes "5", and a null field passes null to putString.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("userId", attributes.userId?.toString())
        putString("screenName", attributes.screenName?.toString())
        putString("count", attributes.count?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    /**
     * Uses the same three keys as the bundle, in a new HashMap assigned to params on each call.
     */
    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("userId", attributes.userId)
        putIfPresent("screenName", attributes.screenName)
        putIfPresent("count", attributes.count)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
