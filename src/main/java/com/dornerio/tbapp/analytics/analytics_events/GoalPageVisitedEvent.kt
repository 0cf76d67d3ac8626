/*
 * Sends "goal_page_visited" with a goal's id and name, the enrollment flag and the page source
 * from a GoalPageVisitedAttributes. Firebase gets a text Bundle, and WebEngage gets the typed
 * getParams map.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import eventattributes.GoalPageVisitedAttributes

/**
 * Reports every field of its GoalPageVisitedAttributes under the field's name, to Firebase and WebEngage.
 */
class GoalPageVisitedEvent(
    private val attributes: GoalPageVisitedAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "goal_page_visited"

    /**
     * Non-null values become text, so an isUserEnrolled of true is sent as "true" here, but in
     * getParams it keeps its own type. A null field becomes a null string value.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("goalId", attributes.goalId?.toString())
        putString("goalName", attributes.goalName?.toString())
        putString("isUserEnrolled", attributes.isUserEnrolled?.toString())
        putString("pageSource", attributes.pageSource?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // Reassigning params first means a second call never sees the first call's entries.
        params = HashMap()
        putIfPresent("goalId", attributes.goalId)
        putIfPresent("goalName", attributes.goalName)
        putIfPresent("isUserEnrolled", attributes.isUserEnrolled)
        putIfPresent("pageSource", attributes.pageSource)
        return params
    }

    /**
     * Null and every other service get false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
