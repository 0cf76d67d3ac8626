/*
 * Sends "landing_page_viewed" with a product's id, name and screen from a
 * ZalteTiaLandingPageAttributes. The values go out as text in a Bundle for Firebase and as raw
 * values in the getParams map for WebEngage.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.ZalteTiaLandingPageAttributes
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its ZalteTiaLandingPageAttributes under the field's name, to Firebase and WebEngage.
 */
class LandingPageViewedEvent(
    private val attributes: ZalteTiaLandingPageAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "landing_page_viewed"

    /**
     * Non-null values are turned into text with toString. A null one stays null under its key,
     * because ?. skips the call.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("productId", attributes.productId?.toString())
        putString("productName", attributes.productName?.toString())
        putString("screen", attributes.screen?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // Resetting params first keeps this call's three keys free of earlier entries.
        params = HashMap()
        putIfPresent("productId", attributes.productId)
        putIfPresent("productName", attributes.productName)
        putIfPresent("screen", attributes.screen)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
