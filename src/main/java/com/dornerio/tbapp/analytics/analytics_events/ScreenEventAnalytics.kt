/*
 * Reports one ErrorReport as screen_event_analytics in two forms. getExtraBundle builds a Bundle
 * of six text values, and getParams builds a map of the same six keys with their own types, which
 * getParamsForWebEngage returns. getParams replaces the shared params field on every call.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.ErrorReport
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its ErrorReport under the field's name, to Firebase and WebEngage.
 */
class ScreenEventAnalytics(
    private val attributes: ErrorReport
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "screen_event_analytics"

    /**
     * A numeric retryCount becomes text here, so 3 becomes "3"; a null field is stored as a null
     * entry.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("title", attributes.title?.toString())
        putString("message", attributes.message?.toString())
        putString("stackTrace", attributes.stackTrace?.toString())
        putString("source", attributes.source?.toString())
        putString("retryCount", attributes.retryCount?.toString())
        putString("hint", attributes.hint?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("title", attributes.title)
        putIfPresent("message", attributes.message)
        putIfPresent("stackTrace", attributes.stackTrace)
        putIfPresent("source", attributes.source)
        putIfPresent("retryCount", attributes.retryCount)
        putIfPresent("hint", attributes.hint)
        return params
    }

    /**
     * Null or any other service gives false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
