package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.SearchQueryState
import com.dornerio.tbapp.analytics.Analytics

/**
 * A search run on a list, with the query and the filter it ran under; sent to WebEngage and
 * Firebase.
 */
class SearchTrackingEvent(private val state: SearchQueryState) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "search"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("searchTerm", state.query)
        putIfPresent("filter", state.filter)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.WEB_ENGAGE || name == Analytics.ServicesName.FIREBASE
}
