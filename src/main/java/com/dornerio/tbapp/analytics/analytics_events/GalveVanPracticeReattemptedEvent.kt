/*
 * Reports a practice attempted again from eight fields of a
 * GalveVanPracticeReattemptedEventAttributes. The same keys are used in the Bundle and in the
 * WebEngage map. Firebase always gets the event, and WebEngage gets it only when the caller passed
 * a custom event name.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.GalveVanPracticeReattemptedEventAttributes

/**
 * A study-lesson practice attempted again. Sent to Firebase every time; sent to WebEngage only
 * when a custom event name is passed in.
 */
class GalveVanPracticeReattemptedEvent(
    private val attributes: GalveVanPracticeReattemptedEventAttributes,
    private val customEventName: String?
) : BaseAnalyticsEvent() {

    /**
     * Values go straight to putString with no toString(), so each attribute must be a string or
     * null.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("clickText", attributes.clickText)
        putString("entityID", attributes.entityID)
        putString("label", attributes.label)
        putString("screen", attributes.screen)
        putString("entityName", attributes.entityName)
        putString("type", attributes.type)
        putString("target", attributes.target)
        putString("category", attributes.category)
    }

    /**
     * Without a custom name, a reattempt is reported as "study_practice_resumed". A passed name
     * replaces this for every service.
     */
    override fun getEventName(): String = customEventName ?: "study_practice_resumed"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    /**
     * Uses the same eight keys as the bundle, with params replaced by a new HashMap on each call.
     */
    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("clickText", attributes.clickText)
        putIfPresent("entityID", attributes.entityID)
        putIfPresent("label", attributes.label)
        putIfPresent("screen", attributes.screen)
        putIfPresent("entityName", attributes.entityName)
        putIfPresent("type", attributes.type)
        putIfPresent("target", attributes.target)
        putIfPresent("category", attributes.category)
        return params
    }

    /**
     * When customEventName is null, WEB_ENGAGE gets false and only FIREBASE gets true. A null or
     * unknown service falls to else and gets false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean = when (name) {
        Analytics.ServicesName.WEB_ENGAGE -> customEventName != null
        Analytics.ServicesName.FIREBASE -> true
        else -> false
    }
}
