/*
 * Builds a "pass_bottom_sheet_shown" event from PassBottomSheetAttributes with the test's id and
 * name, the target name, the language and the screen name. Each value goes into the Bundle as a
 * string and into the params map as it is. WebEngage receives that same map, and isEnabledFor lets
 * through only Firebase and WebEngage.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analyticsattributes.PassBottomSheetAttributes
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its PassBottomSheetAttributes under the field's name, to Firebase and WebEngage.
 */
class PassBottomSheetShownEvent(
    private val attributes: PassBottomSheetAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "pass_bottom_sheet_shown"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        // A null testId is still written, as a null string entry, because the safe call yields
        // null rather than skipping the put.
        putString("testId", attributes.testId?.toString())
        putString("testName", attributes.testName?.toString())
        putString("targetName", attributes.targetName?.toString())
        putString("language", attributes.language?.toString())
        putString("screenName", attributes.screenName?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("testId", attributes.testId)
        putIfPresent("testName", attributes.testName)
        putIfPresent("targetName", attributes.targetName)
        putIfPresent("language", attributes.language)
        putIfPresent("screenName", attributes.screenName)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
