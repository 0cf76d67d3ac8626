/*
 * Reports a finished practice with seven attribute fields, as a Bundle and as a map rebuilt on
 * each call. Firebase takes it regardless of how the event was built. Whether WebEngage gets it
 * hinges on customEventName, the same value that picks the event name.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectPracticeCompletedEventAttributes

/**
 * A practice completed inside a course. Sent to Firebase every time; sent to WebEngage only when
 * a custom event name is passed in.
 */
class SelectPracticeCompletedEvent(
    private val attributes: SelectPracticeCompletedEventAttributes,
    private val customEventName: String?
) : BaseAnalyticsEvent() {

    /**
     * The fields go in directly, with no toString, because they are already strings. A null field
     * still leaves its key with a null value.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("entityID", attributes.entityID)
        putString("screen", attributes.screen)
        putString("productID", attributes.productID)
        putString("entityName", attributes.entityName)
        putString("type", attributes.type)
        putString("productName", attributes.productName)
        putString("target", attributes.target)
    }

    override fun getEventName(): String = customEventName ?: "select_practice_completed"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("entityID", attributes.entityID)
        putIfPresent("screen", attributes.screen)
        putIfPresent("productID", attributes.productID)
        putIfPresent("entityName", attributes.entityName)
        putIfPresent("type", attributes.type)
        putIfPresent("productName", attributes.productName)
        putIfPresent("target", attributes.target)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean = when (name) {
        // With no custom name, so under select_practice_completed, WebEngage is skipped and only
        // Firebase sees the event.
        Analytics.ServicesName.WEB_ENGAGE -> customEventName != null
        Analytics.ServicesName.FIREBASE -> true
        else -> false
    }
}
