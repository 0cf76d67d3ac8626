/*
 * Reports a tap on a test with six fields linking it to a goal, its purchase state and the screen.
 * A Bundle gets the values as text, and getParams builds a map of the raw values, which WebEngage
 * also receives. Only Firebase and WebEngage are enabled.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.TestClickedEventAttributes
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its TestClickedEventAttributes under the field's name, to Firebase and WebEngage.
 */
class TestClickedEvent(
    private val attributes: TestClickedEventAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "test_clicked"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("goalId", attributes.goalId?.toString())
        putString("goalTitle", attributes.goalTitle?.toString())
        // If isPurchased is a Boolean, false is stored as the text "false" rather than dropped.
        // Only a null leaves a null value.
        putString("isPurchased", attributes.isPurchased?.toString())
        putString("screen", attributes.screen?.toString())
        putString("testId", attributes.testId?.toString())
        putString("testName", attributes.testName?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // Rebuilt from empty on each call.
        params = HashMap()
        putIfPresent("goalId", attributes.goalId)
        putIfPresent("goalTitle", attributes.goalTitle)
        putIfPresent("isPurchased", attributes.isPurchased)
        putIfPresent("screen", attributes.screen)
        putIfPresent("testId", attributes.testId)
        putIfPresent("testName", attributes.testName)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
