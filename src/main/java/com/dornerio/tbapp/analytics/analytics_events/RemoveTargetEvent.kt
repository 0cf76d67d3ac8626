/*
 * Reports one removed target to Firebase and WebEngage with the same four params for both.
 * getParamsForFirebase and getParamsForWebEngage each call getParams, which rebuilds the shared
 * params field every time.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.RemoveTargetEventAttributes
import com.dornerio.tbapp.analytics.Analytics

/** An exam removed from the student's targets, to Firebase and WebEngage. */
class RemoveTargetEvent(private val attributes: RemoveTargetEventAttributes) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "target_removed"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        // The key is "targetID" although the property is targetId; changing this string renames
        // the reported field.
        putIfPresent("targetID", attributes.targetId)
        putIfPresent("targetName", attributes.targetName)
        putIfPresent("screen", attributes.screen)
        putIfPresent("category", attributes.category)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
