/*
 * Turns a test-series tap into analytics data in two forms. getParams builds a new params map
 * through putIfPresent, and getParamsForWebEngage hands that same map on. getExtraBundle puts the
 * six attributes into an Android Bundle as strings.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.ZalteTiaTestSeriesTappedAttributes
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its ZalteTiaTestSeriesTappedAttributes under the field's name, to Firebase and WebEngage.
 */
class TestSeriesTappedEvent(
    private val attributes: ZalteTiaTestSeriesTappedAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "test_series_tapped"

    /**
     * Every key is put even when its field is null, with a null string as the value, and a
     * non-string value such as an isPaid of true goes in as "true".
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("goalId", attributes.goalId?.toString())
        putString("goalName", attributes.goalName?.toString())
        putString("isPaid", attributes.isPaid?.toString())
        putString("screen", attributes.screen?.toString())
        putString("testSeriesId", attributes.testSeriesId?.toString())
        putString("testSeriesName", attributes.testSeriesName?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // A new map on each call, so a second call never carries keys over from the first.
        params = HashMap()
        putIfPresent("goalId", attributes.goalId)
        putIfPresent("goalName", attributes.goalName)
        putIfPresent("isPaid", attributes.isPaid)
        putIfPresent("screen", attributes.screen)
        putIfPresent("testSeriesId", attributes.testSeriesId)
        putIfPresent("testSeriesName", attributes.testSeriesName)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
