package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.SearchQueryState
import com.dornerio.tbapp.analytics.Analytics

/**
 * A past class opened from the masterclass list: the class name comes as the state's filter and
 * the section it was listed under as its query; sent to WebEngage and Firebase.
 */
class PastClassClickEvent(private val state: SearchQueryState) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "past_class_clicked"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("clickText", state.filter)
        putIfPresent("section", state.query)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.WEB_ENGAGE || name == Analytics.ServicesName.FIREBASE
}
