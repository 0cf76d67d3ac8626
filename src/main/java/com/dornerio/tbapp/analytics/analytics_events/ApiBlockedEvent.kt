/*
 * Describes an api_blocked event enabled only for Firebase, and its Bundle holds the constructor's
 * medium as the single entry.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

class ApiBlockedEvent(val medium: String) : BaseAnalyticsEvent() {

    private val eventName: String = "api_blocked"


    /**
     * Built once at construction. getExtraBundle returns this same Bundle instance on every call,
     * so a change one caller makes to it is seen by later callers.
     */
    private val params12: Bundle = Bundle().apply {
        putString("medium", medium)
    }

    override fun getExtraBundle(): Bundle {
        return params12
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            else -> false
        }
    }

    companion object
}
