/*
 * Reports six fields of a practice-started attributes object under the given event name, or under
 * "zaltetia_practice_completed" when none is given. The same values fill both the Bundle and the
 * map that getParamsForWebEngage returns.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ZaltetiaPracticeStartedEventAttributes

/**
 * A practice completed in a super course. Sent to Firebase every time; sent to WebEngage only
 * when a custom event name is passed in.
 */
class ZaltetiaPracticeCompletedEvent(
    private val attributes: ZaltetiaPracticeStartedEventAttributes,
    private val customEventName: String?
) : BaseAnalyticsEvent() {

    override fun getExtraBundle(): Bundle = Bundle().apply {
        // The key is "entityID" while the field is entityId. The fields are stored as they are,
        // without toString.
        putString("entityID", attributes.entityId)
        putString("type", attributes.type)
        putString("screen", attributes.screen)
        putString("clickText", attributes.clickText)
        putString("entityName", attributes.entityName)
        // The key is spelled "lable", matching the field.
        putString("lable", attributes.lable)
    }

    override fun getEventName(): String = customEventName ?: "zaltetia_practice_completed"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("entityID", attributes.entityId)
        putIfPresent("type", attributes.type)
        putIfPresent("screen", attributes.screen)
        putIfPresent("clickText", attributes.clickText)
        putIfPresent("entityName", attributes.entityName)
        putIfPresent("lable", attributes.lable)
        return params
    }

    /**
     * With customEventName null, the name is "zaltetia_practice_completed" and only Firebase is
     * enabled. With "x", the name is "x" and WebEngage is enabled as well. Null and any other
     * service get false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean = when (name) {
        Analytics.ServicesName.WEB_ENGAGE -> customEventName != null
        Analytics.ServicesName.FIREBASE -> true
        else -> false
    }
}
