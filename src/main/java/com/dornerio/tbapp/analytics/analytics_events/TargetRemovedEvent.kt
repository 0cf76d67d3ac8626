/*
 * Records the removal of a target for both Firebase and WebEngage, with the same three fields:
 * target, screen and medium. Firebase reads the Bundle built at construction. WebEngage reads a
 * map rebuilt from the stored attributes on every getParamsForWebEngage call.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.TargetRemovedAttributes

class TargetRemovedEvent(attribute: TargetRemovedAttributes) : BaseAnalyticsEvent() {

    private val attributes = attribute
    private val eventName: String = "target_removed"

    private val params10: Bundle = Bundle().apply {
        putString("target", attribute.target)
        putString("screen", attribute.screen)
        putString("medium", attribute.medium)
    }

    override fun getExtraBundle(): Bundle {
        return params10
    }

    override fun getEventName(): String {
        return eventName
    }

    /**
     * Assigning a fresh map before the putIfPresent calls keeps entries from earlier calls out of
     * the result.
     */
    override fun getParamsForWebEngage(): HashMap<String, Any> {
        map = hashMapOf<String, Any>()
        putIfPresent("target", attributes.target)
        putIfPresent("screen", attributes.screen)
        putIfPresent("medium", attributes.medium)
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
