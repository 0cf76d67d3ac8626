/*
 * Turns six fields of the builder into two forms: a Bundle of their string forms, and a key-value
 * map that getParamsForWebEngage hands back as it is. The fields are goal, test, source and
 * isZalteTia.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import events.SuperCoachingEventBuilder

/**
 * Reports every field of its SuperCoachingEventBuilder under the field's name, to Firebase and WebEngage.
 */
class ZalteTiaTestEvent(
    private val attributes: SuperCoachingEventBuilder
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "zalte_tia_test"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("goalId", attributes.goalId?.toString())
        putString("goalTitle", attributes.goalTitle?.toString())
        // Whatever type isZalteTia has, the Bundle keeps only its toString text, while getParams
        // passes the value itself.
        putString("isZalteTia", attributes.isZalteTia?.toString())
        putString("source", attributes.source?.toString())
        putString("testId", attributes.testId?.toString())
        putString("testTitle", attributes.testTitle?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // Replacing params here makes each call start from an empty map.
        params = HashMap()
        putIfPresent("goalId", attributes.goalId)
        putIfPresent("goalTitle", attributes.goalTitle)
        putIfPresent("isZalteTia", attributes.isZalteTia)
        putIfPresent("source", attributes.source)
        putIfPresent("testId", attributes.testId)
        putIfPresent("testTitle", attributes.testTitle)
        return params
    }

    /**
     * Any other service, or null, gets false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
