/*
 * Sends a screen_viewed event whose only param, screen, is the TitleState's title; getParams
 * rebuilds the map on each call, and both Firebase and WebEngage get it.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.TitleState
import com.dornerio.tbapp.analytics.Analytics

/**
 * A screen or tab shown, by its title (e.g. "Home"); sent to WebEngage and Firebase.
 */
class TitleTrackingEvent(private val state: TitleState) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "screen_viewed"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("screen", state.title)
        return params
    }

    /**
     * A null service name returns false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.WEB_ENGAGE || name == Analytics.ServicesName.FIREBASE
}
