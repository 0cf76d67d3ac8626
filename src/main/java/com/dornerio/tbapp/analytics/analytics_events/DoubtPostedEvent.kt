/*
 * Reports a posted doubt to both Firebase and WebEngage. Firebase gets a Bundle of five fields
 * built at construction. WebEngage gets a map that getParamsForWebEngage rebuilds on each call
 * through the inherited map field and the putIfPresent helper.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.DoubtsAttributes

class DoubtPostedEvent(doubtsPostedEventAttributes: DoubtsAttributes) : BaseAnalyticsEvent() {

    private val attributes = doubtsPostedEventAttributes
    private val params4: Bundle = Bundle().apply {
        putString("subject", doubtsPostedEventAttributes.subject)
        putString("type", doubtsPostedEventAttributes.type)
        putString("doubtID", doubtsPostedEventAttributes.doubtID)
        putBoolean("hasImage", doubtsPostedEventAttributes.hasImage)
        // similarDoubtsCount goes only to the Firebase Bundle, and the WebEngage map below leaves
        // it out.
        putInt("similarDoubtsCount", doubtsPostedEventAttributes.similarDoubtCount)
    }

    private val eventName: String = "doubt_posted"

    override fun getExtraBundle(): Bundle {
        return params4
    }

    override fun getEventName(): String {
        return eventName
    }

    /**
     * Assigns a new empty map before filling it, so each call starts fresh and keys from an
     * earlier call never carry over into the returned map.
     */
    override fun getParamsForWebEngage(): HashMap<String, Any> {
        map = hashMapOf<String, Any>()
        putIfPresent("subject", attributes.subject)
        putIfPresent("type", attributes.type)
        putIfPresent("doubtID", attributes.doubtID)
        putIfPresent("hasImage", attributes.hasImage)
        return map as HashMap<String, Any>
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            Analytics.ServicesName.WEB_ENGAGE -> true
            else -> false
        }
    }

    companion object
}
