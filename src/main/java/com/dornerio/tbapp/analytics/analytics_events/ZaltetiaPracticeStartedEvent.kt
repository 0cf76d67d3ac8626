/*
 * Builds a practice-started event whose name and WebEngage delivery hinge on customEventName. The
 * same six attribute fields feed both the Bundle created at construction and the map getParams
 * rebuilds on each call, under identical keys. With a null customEventName the event is named
 * zaltetia_practice_started and goes to Firebase only; with a non-null one that string becomes the
 * name and WebEngage is enabled too.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ZaltetiaPracticeStartedEventAttributes

class ZaltetiaPracticeStartedEvent(
        private val zaltetiaPracticeStartedEventAttributes: ZaltetiaPracticeStartedEventAttributes,
        customEventName: String?
) : BaseAnalyticsEvent() {

    /**
     * The bundle can read the attributes during initialization because they are a constructor
     * property, assigned before any body initializer runs.
     */
    private var bundle = Bundle().apply {
        putString("entityID", zaltetiaPracticeStartedEventAttributes.entityId)
        putString("type", zaltetiaPracticeStartedEventAttributes.type)
        putString("screen", zaltetiaPracticeStartedEventAttributes.screen)
        putString("clickText", zaltetiaPracticeStartedEventAttributes.clickText)
        putString("entityName", zaltetiaPracticeStartedEventAttributes.entityName)
        putString("lable", zaltetiaPracticeStartedEventAttributes.lable)
    }

    private val eventName = customEventName

    companion object {
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        // For example, customEventName "x" gives the name "x", while null falls back to the
        // default.
        return this.eventName ?: "zaltetia_practice_started"
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> {
        return getParams()
    }

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("entityID", zaltetiaPracticeStartedEventAttributes.entityId)
        putIfPresent("type", zaltetiaPracticeStartedEventAttributes.type)
        putIfPresent("screen", zaltetiaPracticeStartedEventAttributes.screen)
        putIfPresent("clickText", zaltetiaPracticeStartedEventAttributes.clickText)
        putIfPresent("entityName", zaltetiaPracticeStartedEventAttributes.entityName)
        putIfPresent("lable", zaltetiaPracticeStartedEventAttributes.lable)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        // WEB_ENGAGE is enabled exactly when a custom name was given and FIREBASE always; null and
        // any other service fall to else and return false.
        return when (name) {
            Analytics.ServicesName.WEB_ENGAGE -> eventName != null
            Analytics.ServicesName.FIREBASE -> true
            else -> false
        }
    }
}
