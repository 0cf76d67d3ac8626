/*
 * Sends "group" with the new and old group from a GroupEventBuilder. Both values go out as text in
 * a Bundle and as they are in the getParams map, which WebEngage also gets.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import eventattributes.GroupEventBuilder

/**
 * Reports every field of its GroupEventBuilder under the field's name, to Firebase and WebEngage.
 */
class GroupEvent(
    private val attributes: GroupEventBuilder
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "group"

    /**
     * Each non-null group becomes its toString text. A null group leaves its key mapped to null.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("newGroup", attributes.newGroup?.toString())
        putString("oldGroup", attributes.oldGroup?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // A new map replaces params on each call, so the result has at most these two keys.
        params = HashMap()
        putIfPresent("newGroup", attributes.newGroup)
        putIfPresent("oldGroup", attributes.oldGroup)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
