/*
 * Reports a free video watched from a FreeVideoWatchedEventAttributes. It covers the entity's id
 * and name, the screen, the target and the text that was tapped. getExtraBundle gives these as
 * text and getParams as raw values, with the getParams map sent to WebEngage. Firebase and
 * WebEngage are the only services enabled.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.FreeVideoWatchedEventAttributes

/**
 * Reports every field of its FreeVideoWatchedEventAttributes under the field's name, to Firebase and WebEngage.
 */
class FreeVideoWatchedEvent(
    private val attributes: FreeVideoWatchedEventAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "free_video_watched"

    /**
     * Each field becomes its toString() text, and a null field goes in as null under the same key.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("entityID", attributes.entityID?.toString())
        putString("screen", attributes.screen?.toString())
        putString("target", attributes.target?.toString())
        putString("entityName", attributes.entityName?.toString())
        putString("clickText", attributes.clickText?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    /**
     * Uses the same five keys as the bundle and keeps each value's own type. The inherited params
     * is replaced with a new map first.
     */
    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("entityID", attributes.entityID)
        putIfPresent("screen", attributes.screen)
        putIfPresent("target", attributes.target)
        putIfPresent("entityName", attributes.entityName)
        putIfPresent("clickText", attributes.clickText)
        return params
    }

    /**
     * Any service other than these two, or null, gets false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
