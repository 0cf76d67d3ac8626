/*
 * Copies six fields of a NotificationOpenedAttributes into a Bundle when the event is built, and
 * returns that Bundle as the extra bundle of a notification_opened event. The event is enabled
 * only for Firebase, and the values are fixed at construction.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import androidx.core.os.bundleOf
import analytics.payment.NotificationOpenedAttributes
import com.dornerio.tbapp.analytics.Analytics

class NotificationOpenedEvent(notificationOpenedEventAttributes: NotificationOpenedAttributes) :
    BaseAnalyticsEvent() {

    private var params = Bundle()

    init {
        with(notificationOpenedEventAttributes) {
            params = bundleOf(
                "entityId" to entityId,
                "screen" to screen,
                "entityName" to entityName,
                "target" to target,
                "category" to category,
                "type" to type
            )

        }
    }

    override fun getExtraBundle(): Bundle {
        return params
    }

    /**
     * A null name and every service other than FIREBASE get false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.FIREBASE
    }

    override fun getEventName(): String {
        return "notification_opened"
    }
}
