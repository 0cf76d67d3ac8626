package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.NotesEvent
import com.dornerio.tbapp.analytics.Analytics

/** The notes of a subject opened, with the subject, the screen and whether the student has paid, to Firebase and WebEngage. */
class NotesVisitedEvent(private val attributes: NotesEvent) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "notes_visited"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("subjectName", attributes.subjectName)
        putIfPresent("screen", attributes.screen)
        putIfPresent("is_paid", attributes.isPaid)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
