package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.NotesEvent
import com.dornerio.tbapp.analytics.Analytics

/** A click on a screen, with the click text and whether the item was turned on, to Firebase and WebEngage. */
class ScreenClickEvent(private val attributes: NotesEvent) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "screen_click"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("screen", attributes.screen)
        putIfPresent("clickText", attributes.clickText)
        putIfPresent("isClicked", attributes.isFlag)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
