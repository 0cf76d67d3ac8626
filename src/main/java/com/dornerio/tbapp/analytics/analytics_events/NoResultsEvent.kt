/*
 * Builds a "no_results" event from NoResultsEventAttributes with the screen name, the search term
 * and the result status, sent only to Firebase and WebEngage. getExtraBundle and getParams name
 * the same three keys, so a key added to one belongs in the other.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.NoResultsEventAttributes
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its NoResultsEventAttributes under the field's name, to Firebase and WebEngage.
 */
class NoResultsEvent(
    private val attributes: NoResultsEventAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "no_results"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("screenName", attributes.screenName?.toString())
        putString("term", attributes.term?.toString())
        putString("resultStatus", attributes.resultStatus?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("screenName", attributes.screenName)
        putIfPresent("term", attributes.term)
        putIfPresent("resultStatus", attributes.resultStatus)
        return params
    }

    /**
     * A null service name matches neither constant, so the result is false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
