/*
 * Describes a notification_viewed event enabled only for Firebase. Six string fields of the
 * constructor's attributes are copied into a Bundle when the object is built, and getExtraBundle
 * returns that Bundle.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.NotificationViewedAttributes

class NotificationViewedEvent(notificationViewedEventAttributes: NotificationViewedAttributes) : BaseAnalyticsEvent() {

    private var attributes: NotificationViewedAttributes
    /**
     * This initializer reads the constructor parameter directly, so the Bundle holds the caller's
     * values whatever init later assigns to attributes.
     */
    private val params6: Bundle = Bundle().apply {
        putString("entityId", notificationViewedEventAttributes.entityId)
        putString("screen", notificationViewedEventAttributes.screen)
        putString("entityName", notificationViewedEventAttributes.entityName)
        putString("target", notificationViewedEventAttributes.target)
        putString("category", notificationViewedEventAttributes.category)
        putString("type", notificationViewedEventAttributes.type)
    }

    init {
        this.attributes = NotificationViewedAttributes(
        )
    }

    override fun getExtraBundle(): Bundle {
        return params6
    }

    /**
     * The name is a literal rather than a field, so every call returns the same string.
     */
    override fun getEventName(): String {
        return "notification_viewed"
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            else -> false
        }
    }

    companion object
}
