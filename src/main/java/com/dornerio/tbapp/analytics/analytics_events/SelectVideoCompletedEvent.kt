/*
 * Reports a video played to its end under the caller's name or a default. Seven attribute fields
 * go into one map, and both WebEngage and Firebase receive it. isEnabledFor accepts just those two
 * services.
 */
package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectVideoCompletedEventAttributes

/**
 * A select course video watched to its end, under the name the caller gives (a masterclass has
 * its own), else select_video_completed, to Firebase and WebEngage.
 */
class SelectVideoCompletedEvent(
    private val attributes: SelectVideoCompletedEventAttributes,
    private val customEventName: String? = null
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = customEventName ?: "select_video_completed"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // Replaced on every call, so the returned map never carries entries from before.
        params = HashMap()
        // Keys spell ID in capitals even where the attribute property is productId, so receivers
        // see productID and entityID.
        putIfPresent("productID", attributes.productId)
        putIfPresent("productName", attributes.productName)
        putIfPresent("entityID", attributes.entityID)
        putIfPresent("entityName", attributes.entityName)
        putIfPresent("screen", attributes.screen)
        putIfPresent("clickText", attributes.clickText)
        putIfPresent("type", attributes.type)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
