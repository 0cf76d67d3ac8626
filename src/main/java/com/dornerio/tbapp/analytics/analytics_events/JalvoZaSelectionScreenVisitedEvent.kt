/*
 * Marks a visit to the goal selection screen for WebEngage and Branch. Its params come from a
 * SelectableLabelState: the selected flag goes under "isPaid" and the label under "screen". The
 * WebEngage params are the same map that getParams builds, and this class defines no extra bundle.
 */
package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.SelectableLabelState

class JalvoZaSelectionScreenVisitedEvent(private val attributes: SelectableLabelState) :
    BaseAnalyticsEvent() {

    private val eventName = "zaltetia_goal_selection_screen_visited"
    override fun getEventName(): String {
        return eventName
    }

    override fun getParamsForWebEngage(): HashMap<String?, Any?>? {
        return getParams() as HashMap<String?, Any?>
    }

    override fun getParams(): HashMap<*, *>? {
        params = hashMapOf()

        putIfPresent("isPaid", attributes.selected)
        putIfPresent("screen", attributes.label)

        return params
    }
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.WEB_ENGAGE || name == Analytics.ServicesName.BRANCH
    }
}
