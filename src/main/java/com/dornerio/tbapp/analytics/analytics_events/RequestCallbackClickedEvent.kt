/*
 * Reports one callback request to Firebase and WebEngage. Both getters return getParams, so each
 * service gets the same three entries from a freshly built params map.
 */
package com.dornerio.tbapp.analytics.analytics_events

import app.eventattributes.CallbackRequestAttributes
import com.dornerio.tbapp.analytics.Analytics

/** A callback asked for from a course page, with the course and plan, to Firebase and WebEngage. */
class RequestCallbackClickedEvent(private val attributes: CallbackRequestAttributes) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "request_callback_clicked"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        // Sent as "goalID", with a capital D, while the property is goalId.
        putIfPresent("goalID", attributes.goalId)
        putIfPresent("goalName", attributes.goalName)
        putIfPresent("screen", attributes.screen)
        return params
    }

    /**
     * A null name yields false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
