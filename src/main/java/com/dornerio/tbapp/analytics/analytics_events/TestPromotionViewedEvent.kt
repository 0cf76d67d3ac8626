/*
 * Reports that a test promotion was seen, with four fields under one fixed name. They go out as a
 * text Bundle and as a map of raw values. WebEngage gets that map, and isEnabledFor rejects any
 * service besides Firebase and WebEngage.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import eventattributes.TestPromotionViewedAttributes

/**
 * Reports every field of its TestPromotionViewedAttributes under the field's name, to Firebase and WebEngage.
 */
class TestPromotionViewedEvent(
    private val attributes: TestPromotionViewedAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "test_promotion_viewed"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        // fullAnalysis and the rest are stored via toString. A null field leaves its key with a
        // null value.
        putString("fullAnalysis", attributes.fullAnalysis?.toString())
        putString("testId", attributes.testId?.toString())
        putString("testName", attributes.testName?.toString())
        putString("testType", attributes.testType?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // A new map on each call, so repeated calls don't share entries.
        params = HashMap()
        putIfPresent("fullAnalysis", attributes.fullAnalysis)
        putIfPresent("testId", attributes.testId)
        putIfPresent("testName", attributes.testName)
        putIfPresent("testType", attributes.testType)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
