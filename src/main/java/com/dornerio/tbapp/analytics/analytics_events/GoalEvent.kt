/*
 * Turns a GoalEventAttributes into the "goal" event. getExtraBundle gives all eight fields as
 * text, and getParams gives the same keys with the values in their own types; WebEngage is sent
 * the getParams map.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import attributes.GoalEventAttributes
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its GoalEventAttributes under the field's name, to Firebase and WebEngage.
 */
class GoalEvent(
    private val attributes: GoalEventAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "goal"

    /**
     * Because of ?., a null field is not converted and stays null under its key. A non-null one
     * becomes text, so a value of 5 is sent as "5".
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("action", attributes.action?.toString())
        putString("label", attributes.label?.toString())
        putString("category", attributes.category?.toString())
        putString("enrollStatus", attributes.enrollStatus?.toString())
        putString("value", attributes.value?.toString())
        putString("goalId", attributes.goalId?.toString())
        putString("goalTitle", attributes.goalTitle?.toString())
        putString("screen", attributes.screen?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // params is replaced before the putIfPresent calls, so entries from an earlier call never
        // reach this map.
        params = HashMap()
        putIfPresent("action", attributes.action)
        putIfPresent("label", attributes.label)
        putIfPresent("category", attributes.category)
        putIfPresent("enrollStatus", attributes.enrollStatus)
        putIfPresent("value", attributes.value)
        putIfPresent("goalId", attributes.goalId)
        putIfPresent("goalTitle", attributes.goalTitle)
        putIfPresent("screen", attributes.screen)
        return params
    }

    /**
     * True only for Firebase and WebEngage; null or any other service gives false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
