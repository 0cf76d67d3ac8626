/*
 * Sends "goal_page_opened" with a goal's id, title and screen from a GoalPageOpenedAttributes. The
 * values go out as text in a Bundle and in their own types in the getParams map, which WebEngage
 * shares.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import eventattributes.GoalPageOpenedAttributes

/**
 * Reports every field of its GoalPageOpenedAttributes under the field's name, to Firebase and WebEngage.
 */
class GoalPageOpenedEvent(
    private val attributes: GoalPageOpenedAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "goal_page_opened"

    /**
     * toString runs only on non-null values, so a numeric goalId of 42 arrives as "42". A null
     * stays null under its key.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("goalId", attributes.goalId?.toString())
        putString("goalTitle", attributes.goalTitle?.toString())
        putString("screen", attributes.screen?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // A fresh map on each call keeps this call's three keys apart from any earlier call's.
        params = HashMap()
        putIfPresent("goalId", attributes.goalId)
        putIfPresent("goalTitle", attributes.goalTitle)
        putIfPresent("screen", attributes.screen)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
