/*
 * Reports a CytaNoStartedEventAttributes as the "practice_started" event. getExtraBundle puts its
 * eight values into a Bundle directly as strings, with no toString step. getParams fills the
 * params map that WebEngage also gets. Only WebEngage and Firebase are enabled.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.CytaNoStartedEventAttributes

/**
 * A practice module started, sent to WebEngage and Firebase.
 */
class CytaNoStartedEvent(private val attributes: CytaNoStartedEventAttributes) : BaseAnalyticsEvent() {

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("clickText", attributes.clickText)
        putString("entityID", attributes.entityID)
        // The property productId is reported under the key productID, both in the Bundle and in
        // the params map.
        putString("productID", attributes.productId)
        putString("screen", attributes.screen)
        putString("entityName", attributes.entityName)
        putString("type", attributes.type)
        putString("productName", attributes.productName)
        putString("target", attributes.target)
    }

    override fun getEventName(): String = "practice_started"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // Each call starts a new map, so no values carry over from an earlier build.
        params = HashMap()
        putIfPresent("clickText", attributes.clickText)
        putIfPresent("entityID", attributes.entityID)
        putIfPresent("productID", attributes.productId)
        putIfPresent("screen", attributes.screen)
        putIfPresent("entityName", attributes.entityName)
        putIfPresent("type", attributes.type)
        putIfPresent("productName", attributes.productName)
        putIfPresent("target", attributes.target)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.WEB_ENGAGE || name == Analytics.ServicesName.FIREBASE
}
