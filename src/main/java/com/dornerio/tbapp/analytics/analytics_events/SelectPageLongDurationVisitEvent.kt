/*
 * Defines a select_page_long_duration_visit event enabled only for WebEngage, and it supplies no
 * Bundle of its own. Its parameters come from getParams, which WebEngage reads through
 * getParamsForWebEngage.
 */
package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.SessionToken

class SelectPageLongDurationVisitEvent(selectPageLongDurationVisitEventAttributes: SessionToken) : BaseAnalyticsEvent() {

    private val eventName: String = "select_page_long_duration_visit"
    private val attributes = selectPageLongDurationVisitEventAttributes

    override fun getEventName(): String {
        return eventName
    }

    /**
     * Delegates to getParams and casts the result, so both methods return the same entries.
     */
    override fun getParamsForWebEngage(): HashMap<String, Any> {
        return getParams() as HashMap<String, Any>
    }

    /**
     * Assigns a fresh map and adds the attributes' expiresAt under the key timeDuration through
     * putIfPresent.
     */
    override fun getParams(): HashMap<*, *> {
        map = hashMapOf<String, Any>()
        putIfPresent("timeDuration", attributes.expiresAt)
        return map
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.WEB_ENGAGE -> true
            else -> false
        }
    }

    companion object
}
