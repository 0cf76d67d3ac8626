/*
 * Turns a ZaltetiaLiveClassClickedEventAttributes into a live class event, named by the caller or
 * by default. It goes out as a text Bundle for Firebase and as a raw-value map for WebEngage.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ZaltetiaLiveClassClickedEventAttributes

/**
 * Reports every field of its ZaltetiaLiveClassClickedEventAttributes under the field's name, to Firebase and WebEngage.
 * The event name is the one passed in, or "live_class_clicked" when none is.
 */
class LiveClassClickedEvent(
    private val attributes: ZaltetiaLiveClassClickedEventAttributes,
    private val customEventName: String?
) : BaseAnalyticsEvent() {

    /**
     * Only null falls back to "live_class_clicked". Any other name, even an empty one, is sent as
     * given.
     */
    override fun getEventName(): String = customEventName ?: "live_class_clicked"

    /**
     * Each non-null value becomes its toString text, so an isPaid of false is sent as "false". A
     * null value is kept as null under its key.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("caltaZaId", attributes.caltaZaId?.toString())
        putString("productId", attributes.productId?.toString())
        putString("screen", attributes.screen?.toString())
        putString("productName", attributes.productName?.toString())
        putString("caltaZaName", attributes.caltaZaName?.toString())
        putString("liveClassId", attributes.liveClassId?.toString())
        putString("liveClassName", attributes.liveClassName?.toString())
        putString("isPaid", attributes.isPaid?.toString())
    }

    /**
     * WebEngage receives the getParams map, so its keys match the Bundle's eight.
     */
    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // Replacing params on each call keeps fields from a previous call out of this map.
        params = HashMap()
        putIfPresent("caltaZaId", attributes.caltaZaId)
        putIfPresent("productId", attributes.productId)
        putIfPresent("screen", attributes.screen)
        putIfPresent("productName", attributes.productName)
        putIfPresent("caltaZaName", attributes.caltaZaName)
        putIfPresent("liveClassId", attributes.liveClassId)
        putIfPresent("liveClassName", attributes.liveClassName)
        putIfPresent("isPaid", attributes.isPaid)
        return params
    }

    /**
     * False for any service but Firebase and WebEngage, including null.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
