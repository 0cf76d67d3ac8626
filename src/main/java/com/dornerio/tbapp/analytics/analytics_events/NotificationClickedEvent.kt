/*
 * Builds a "notification_clicked" event from NotificationClickedAttributes with the verb, object
 * name, screen, category, label and extra of the tapped notification. The Bundle holds each as a
 * string and getParams holds each raw. Only Firebase and WebEngage are accepted by isEnabledFor.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.NotificationClickedAttributes
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its NotificationClickedAttributes under the field's name, to Firebase and WebEngage.
 */
class NotificationClickedEvent(
    private val attributes: NotificationClickedAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "notification_clicked"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("verb", attributes.verb?.toString())
        putString("objectName", attributes.objectName?.toString())
        putString("screen", attributes.screen?.toString())
        putString("category", attributes.category?.toString())
        putString("label", attributes.label?.toString())
        // extra is flattened with toString here, so a structured value reaches the Bundle only as
        // its text form.
        putString("extra", attributes.extra?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // This starts from an empty map each time, so nothing from a previous call remains.
        params = HashMap()
        putIfPresent("verb", attributes.verb)
        putIfPresent("objectName", attributes.objectName)
        putIfPresent("screen", attributes.screen)
        putIfPresent("category", attributes.category)
        putIfPresent("label", attributes.label)
        putIfPresent("extra", attributes.extra)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
