/*
 * Reports the seven fields of a DalteViaEventBuilder as the "dalte_via" event, keyed by their
 * property names. getExtraBundle turns each into a string in a Bundle. getParams puts the raw
 * values into the params map, which getParamsForWebEngage returns unchanged. isEnabledFor accepts
 * Firebase and WebEngage only.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.DalteViaEventBuilder
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its DalteViaEventBuilder under the field's name, to Firebase and WebEngage.
 */
class DalteViaEvent(
    private val attributes: DalteViaEventBuilder
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "dalte_via"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        // Each key is the property name itself, Value suffix included, so renaming a property
        // without changing its key string makes the two differ.
        putString("goalIdValue", attributes.goalIdValue?.toString())
        putString("goalValue", attributes.goalValue?.toString())
        putString("courseIdValue", attributes.courseIdValue?.toString())
        putString("courseNameValue", attributes.courseNameValue?.toString())
        putString("clevertapVal", attributes.clevertapVal?.toString())
        putString("screenNameValue", attributes.screenNameValue?.toString())
        putString("placementValue", attributes.placementValue?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // Resetting params first keeps each call's map limited to these seven keys.
        params = HashMap()
        putIfPresent("goalIdValue", attributes.goalIdValue)
        putIfPresent("goalValue", attributes.goalValue)
        putIfPresent("courseIdValue", attributes.courseIdValue)
        putIfPresent("courseNameValue", attributes.courseNameValue)
        putIfPresent("clevertapVal", attributes.clevertapVal)
        putIfPresent("screenNameValue", attributes.screenNameValue)
        putIfPresent("placementValue", attributes.placementValue)
        return params
    }

    /**
     * A null service name or any other service yields false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
