package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import app.analytics.payment.NotificationEventBuilder
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports the notification badge a screen shows: the screen's name and how many unseen
 * notifications it counts, to Firebase and WebEngage.
 */
class NotificationBadgeEvent(
    private val attributes: NotificationEventBuilder
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "notification_badge"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("screenName", attributes.screenName)
        putString("count", attributes.count.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("screenName", attributes.screenName)
        putIfPresent("count", attributes.count)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
