/*
 * Sends the "add_doubt" event with two fields, hasImage and type. Firebase gets them as strings in
 * a Bundle, and WebEngage gets their raw values in a map.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analyticsattributes.AddDoubtEventAttributes
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its AddDoubtEventAttributes under the field's name, to Firebase and WebEngage.
 */
class AddDoubtEvent(
    private val attributes: AddDoubtEventAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "add_doubt"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("hasImage", attributes.hasImage?.toString())
        putString("type", attributes.type?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // A fresh map is made on each call, so values from an earlier call are not kept.
        params = HashMap()
        putIfPresent("hasImage", attributes.hasImage)
        putIfPresent("type", attributes.type)
        return params
    }

    /**
     * Every other service, and null, is turned away.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
