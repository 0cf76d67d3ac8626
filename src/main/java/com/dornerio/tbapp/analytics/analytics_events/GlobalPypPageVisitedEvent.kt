/*
 * Describes a visit to the Global PYP page for Firebase and WebEngage. It takes no input, so the
 * Bundle and the WebEngage map both hold one fixed screen value.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.Analytics.ServicesName.FIREBASE
import com.dornerio.tbapp.analytics.Analytics.ServicesName.WEB_ENGAGE

class GlobalPypPageVisitedEvent : BaseAnalyticsEvent() {
    private val eventName: String = "global_pyp_page_visited"

    private var bundle: Bundle = Bundle().apply {
        putString("screen","Global PYP Screen")
    }

    override fun getBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == FIREBASE || name == WEB_ENGAGE
    }

    /**
     * Builds the map fresh on each call with the same screen string used in the Bundle, so both
     * services get matching values.
     */
    override fun getParamsForWebEngage(): HashMap<String, Any> {
        map = HashMap<Any?, Any?>()
        putIfPresent("screen","Global PYP Screen")
        return map as HashMap<String, Any>
    }

    companion object
}
