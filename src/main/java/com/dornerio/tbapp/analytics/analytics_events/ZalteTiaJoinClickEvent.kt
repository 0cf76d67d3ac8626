/*
 * Turns the goal id, goal title and screen into two forms: a Bundle holding their string forms,
 * and a key-value map that getParamsForWebEngage returns unchanged.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import eventattributes.SuperCoachingJoinClickAttributes

/**
 * Reports every field of its SuperCoachingJoinClickAttributes under the field's name, to Firebase and WebEngage.
 */
class ZalteTiaJoinClickEvent(
    private val attributes: SuperCoachingJoinClickAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "zalte_tia_join_click"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        // A null field becomes a null string under its key, so the key is still present. Any other
        // value is stored through toString.
        putString("goalId", attributes.goalId?.toString())
        putString("goalTitle", attributes.goalTitle?.toString())
        putString("screen", attributes.screen?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // A fresh map on each call, so no key from an earlier call carries over.
        params = HashMap()
        putIfPresent("goalId", attributes.goalId)
        putIfPresent("goalTitle", attributes.goalTitle)
        putIfPresent("screen", attributes.screen)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
