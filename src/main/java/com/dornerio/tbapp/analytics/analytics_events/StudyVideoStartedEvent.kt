/*
 * Builds a Firebase-only study video start event from a TicketNote, copying seven of its string
 * fields into a Bundle at construction that getExtraBundle returns. The event name is the fixed
 * study_video_started.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.TicketNote

class StudyVideoStartedEvent(
    galveVanVideoStartedEventAttributes : TicketNote
) : BaseAnalyticsEvent() {

    private var bundle = Bundle()
    private val eventName = "study_video_started"

    init {
        TicketNote()
        bundle = Bundle().apply{
            // The keys follow the event's schema, not the TicketNote field names: subject goes to
            // entityID, body to screen, status to clickText, and so on down the list.
            putString("entityID",galveVanVideoStartedEventAttributes.subject)
            putString("screen",galveVanVideoStartedEventAttributes.body)
            putString("clickText",galveVanVideoStartedEventAttributes.status)
            // This event uses the key "label", unlike the "lable" key in
            // ZaltetiaPracticeStartedEvent.
            putString("label",galveVanVideoStartedEventAttributes.reporter)
            putString("target",galveVanVideoStartedEventAttributes.priority)
            putString("entityName",galveVanVideoStartedEventAttributes.tags)
            putString("type",galveVanVideoStartedEventAttributes.assignee)
        }
    }

    companion object {
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
       return eventName
    }

    /**
     * Null or any service other than FIREBASE yields false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.FIREBASE
    }
}
