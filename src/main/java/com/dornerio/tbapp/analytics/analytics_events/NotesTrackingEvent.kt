package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.NotesEvent
import com.dornerio.tbapp.analytics.Analytics

/** A subject chosen on a goal's page, with the goal title and whether the student is subscribed, to Firebase and WebEngage. */
class NotesTrackingEvent(private val attributes: NotesEvent) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "zaltetia_subject_clicked"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("title", attributes.title)
        putIfPresent("subject", attributes.subject)
        putIfPresent("is_subscribed", attributes.isSubscribed)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
