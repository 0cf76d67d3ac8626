package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.Analytics

/**
 * The previous-year papers of one exam opened, sent to WebEngage and Firebase with the exam's name.
 */
class IndividualPypVisitedEvent(private val targetName: String) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "individual_pyp_visited"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("target", targetName)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.WEB_ENGAGE || name == Analytics.ServicesName.FIREBASE
}
