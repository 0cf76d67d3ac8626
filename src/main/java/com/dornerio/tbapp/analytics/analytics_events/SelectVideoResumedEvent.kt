/*
 * Reports a resumed video under one fixed name. Six attribute fields are gathered into a map that
 * goes to WebEngage and Firebase alike, and isEnabledFor turns away every other service.
 */
package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectVideoResumedEventAttributes

/**
 * A select course video resumed, to Firebase and WebEngage.
 */
class SelectVideoResumedEvent(
    private val attributes: SelectVideoResumedEventAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "select_video_resumed"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        // Unlike the started and completed video events, this one has no productName entry. The
        // key productID is built from the property productId.
        putIfPresent("productID", attributes.productId)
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
