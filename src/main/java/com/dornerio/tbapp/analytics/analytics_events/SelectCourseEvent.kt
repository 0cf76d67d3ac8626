/*
 * Turns one record of three fields into analytics data under a fixed event name: a Bundle of text
 * values, and a map of the same fields that WebEngage also receives. isEnabledFor limits delivery
 * to Firebase and WebEngage.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analyticsattributes.SelectCourseEventBuilder
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its SelectCourseEventBuilder under the field's name, to Firebase and WebEngage.
 */
class SelectCourseEvent(
    private val attributes: SelectCourseEventBuilder
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "select_course"

    /**
     * Every key is written even when its field is null, and then holds a null value. Non-null
     * fields are stored as their toString text.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("screenName", attributes.screenName?.toString())
        putString("searchTerm", attributes.searchTerm?.toString())
        putString("status", attributes.status?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("screenName", attributes.screenName)
        putIfPresent("searchTerm", attributes.searchTerm)
        putIfPresent("status", attributes.status)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
