/*
 * Builds a "notes_filter_selected" event from a NotesEvent with no Bundle of its own. Firebase and
 * WebEngage both get the map built by getParams, and isEnabledFor admits only those two.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.NotesEvent
import com.dornerio.tbapp.analytics.Analytics

/** A notes filter chosen, with its name and the screen, to Firebase and WebEngage. */
class NotesAnalyticsEvent(private val attributes: NotesEvent) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "notes_filter_selected"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("filterName", attributes.filterName)
        putIfPresent("screen", attributes.screen)
        // Besides the filter name and screen, the filter's isSelected state is sent under its own
        // name.
        putIfPresent("isSelected", attributes.isSelected)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
