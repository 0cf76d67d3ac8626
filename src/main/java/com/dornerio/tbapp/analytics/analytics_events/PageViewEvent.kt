/*
 * Builds a "page_view" event from EventAttributes with three keys: enabled, screen and page. They
 * go into the Bundle as strings and into the map WebEngage also gets as raw values.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.EventAttributes
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its EventAttributes under the field's name, to Firebase and WebEngage.
 */
class PageViewEvent(
    private val attributes: EventAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "page_view"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        // The key is "enabled", not the property name isEnabled. getParams uses the same key, and
        // the two must change together.
        putString("enabled", attributes.isEnabled?.toString())
        putString("screen", attributes.screen?.toString())
        putString("page", attributes.page?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("enabled", attributes.isEnabled)
        putIfPresent("screen", attributes.screen)
        putIfPresent("page", attributes.page)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
