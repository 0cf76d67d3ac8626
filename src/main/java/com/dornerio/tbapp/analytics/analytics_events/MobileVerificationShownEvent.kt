/*
 * Turns a MessageState into a "mobile_verification_shown" event. getExtraBundle gives its message
 * as a string, getParams builds the map that WebEngage also gets, and isEnabledFor lets only
 * Firebase and WebEngage through.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.MessageState
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its MessageState under the field's name, to Firebase and WebEngage.
 */
class MobileVerificationShownEvent(
    private val attributes: MessageState
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "mobile_verification_shown"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("message", attributes.message?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // A fresh map is made on each call, so keys from an earlier call never carry over into
        // this one.
        params = HashMap()
        putIfPresent("message", attributes.message)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
