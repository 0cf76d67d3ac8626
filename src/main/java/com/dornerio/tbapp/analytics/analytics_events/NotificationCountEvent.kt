/*
 * Builds a "notification_count" event from NotificationCountEventAttributes with the screen and
 * the notification count, sent to Firebase and WebEngage only.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.NotificationCountEventAttributes
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its NotificationCountEventAttributes under the field's name, to Firebase and WebEngage.
 */
class NotificationCountEvent(
    private val attributes: NotificationCountEventAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "notification_count"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("screen", attributes.screen?.toString())
        // count is nullable here. A null count leaves a null entry, and a count of 5 is written as
        // "5".
        putString("count", attributes.count?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("screen", attributes.screen)
        // The raw count is kept in the map, so WebEngage gets the value itself rather than its
        // text.
        putIfPresent("count", attributes.count)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
