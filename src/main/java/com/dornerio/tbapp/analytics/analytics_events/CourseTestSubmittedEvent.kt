/*
 * Sends the eight fields of a ShippingInfo as the "course_test_submitted" event. getExtraBundle
 * writes each as a string in a Bundle, getParams writes the raw values into the inherited params
 * map, and WebEngage gets that same map. isEnabledFor lets through only Firebase and WebEngage.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.ShippingInfo
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its ShippingInfo under the field's name, to Firebase and WebEngage.
 */
class CourseTestSubmittedEvent(
    private val attributes: ShippingInfo
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "course_test_submitted"

    /**
     * Every key appears even when its field is null, because ?.toString() passes null on to
     * putString.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("carrier", attributes.carrier?.toString())
        putString("tracking", attributes.tracking?.toString())
        putString("method", attributes.method?.toString())
        putString("note", attributes.note?.toString())
        putString("warehouse", attributes.warehouse?.toString())
        putString("destination", attributes.destination?.toString())
        putString("eta", attributes.eta?.toString())
        putString("signature", attributes.signature?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // Replacing params here means each call starts empty; the eight keys mirror those in
        // getExtraBundle.
        params = HashMap()
        putIfPresent("carrier", attributes.carrier)
        putIfPresent("tracking", attributes.tracking)
        putIfPresent("method", attributes.method)
        putIfPresent("note", attributes.note)
        putIfPresent("warehouse", attributes.warehouse)
        putIfPresent("destination", attributes.destination)
        putIfPresent("eta", attributes.eta)
        putIfPresent("signature", attributes.signature)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
