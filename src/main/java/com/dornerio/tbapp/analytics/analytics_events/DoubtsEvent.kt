package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.DoubtsAttributes

/**
 * An answer or comment posted on a doubt, with the doubt, its subject and type and whether the
 * answer has images, to Firebase and WebEngage.
 */
class DoubtsEvent(private val attributes: DoubtsAttributes) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "doubt_answered"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("subject", attributes.subject)
        putIfPresent("type", attributes.type)
        putIfPresent("doubtID", attributes.doubtID)
        putIfPresent("hasImage", attributes.hasImage)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
