/*
 * Turns a NameFieldsState into a "name_fields" event carrying the first and last name, once as
 * Bundle strings and once as a param map shared with WebEngage. isEnabledFor admits only Firebase
 * and WebEngage.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.NameFieldsState
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its NameFieldsState under the field's name, to Firebase and WebEngage.
 */
class NameFieldsEvent(
    private val attributes: NameFieldsState
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "name_fields"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        // A null name stays in the Bundle as a null entry, since toString runs only on a non-null
        // value.
        putString("firstName", attributes.firstName?.toString())
        putString("lastName", attributes.lastName?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("firstName", attributes.firstName)
        putIfPresent("lastName", attributes.lastName)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
