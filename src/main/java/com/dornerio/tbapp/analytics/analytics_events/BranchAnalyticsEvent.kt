package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.Analytics
import eventattributes.BranchAnalyticsRequest

/**
 * A custom Branch event under the request's name, with its value as the one property.
 */
class BranchAnalyticsEvent(private val request: BranchAnalyticsRequest) : BaseAnalyticsEvent() {

    override fun getEventName(): String = request.eventName

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("value", request.eventValue)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.BRANCH
}
