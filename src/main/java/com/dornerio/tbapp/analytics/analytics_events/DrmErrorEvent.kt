/*
 * Reports a DRM error from a DrmErrorDetails as id, courseName and message. getExtraBundle gives
 * these as text, getParams gives the raw values for WebEngage, and the event is enabled for
 * Firebase and WebEngage only.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.DrmErrorDetails
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its DrmErrorDetails under the field's name, to Firebase and WebEngage.
 */
class DrmErrorEvent(
    private val attributes: DrmErrorDetails
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "drm_error"

    /**
     * A null message reaches putString as null, because the safe call skips toString().
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("id", attributes.id?.toString())
        putString("courseName", attributes.courseName?.toString())
        putString("message", attributes.message?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    /**
     * Each call starts from a new HashMap held in the inherited params and returns that map.
     */
    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("id", attributes.id)
        putIfPresent("courseName", attributes.courseName)
        putIfPresent("message", attributes.message)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
