/*
 * Builds the payload for a live class put off for later viewing. The event name comes from the
 * caller or a fixed default, and eight attribute fields go into one map. Both
 * getParamsForWebEngage and getParamsForFirebase return that map, and isEnabledFor answers true
 * for those two services alone.
 */
package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectLiveClassWatchedLaterEventAttributes

/**
 * A select course live class put off to watch later, under the name the caller gives (a
 * masterclass has its own), else select_live_class_watched_later, to Firebase and WebEngage.
 */
class SelectLiveClassWatchedLaterEvent(
    private val attributes: SelectLiveClassWatchedLaterEventAttributes,
    private val customEventName: String? = null
) : BaseAnalyticsEvent() {

    /**
     * The default name applies only when customEventName is null, which is also what leaving out
     * the argument gives.
     */
    override fun getEventName(): String = customEventName ?: "select_live_class_watched_later"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // params is reassigned before it is filled, so two calls yield separate maps.
        params = HashMap()
        putIfPresent("entityID", attributes.entityID)
        putIfPresent("productID", attributes.productID)
        putIfPresent("clickText", attributes.clickText)
        putIfPresent("target", attributes.target)
        putIfPresent("productName", attributes.productName)
        putIfPresent("screen", attributes.screen)
        putIfPresent("type", attributes.type)
        putIfPresent("entityName", attributes.entityName)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
