/*
 * Builds a "partners_shown" event from PartnersShownAttributes with a count and the partner names,
 * for Firebase and WebEngage only.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.PartnersShownAttributes
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its PartnersShownAttributes under the field's name, to Firebase and WebEngage.
 */
class PartnersShownEvent(
    private val attributes: PartnersShownAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "partners_shown"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("count", attributes.count?.toString())
        // names goes through toString, so if it is a list of "A" and "B" the Bundle holds "[A,
        // B]", while getParams passes the value itself.
        putString("names", attributes.names?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("count", attributes.count)
        putIfPresent("names", attributes.names)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
