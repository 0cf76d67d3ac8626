/*
 * Sends a lesson-complete action to Firebase by copying nine string fields from a MeetingMinutes
 * object into a Bundle built in the constructor. getExtraBundle returns that cached Bundle, and
 * isEnabledFor accepts Firebase alone.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics.ServicesName
import analytics.payment.MeetingMinutes

class LessonCompleteActionEvent(lessonCompleteActionEventAttributes: MeetingMinutes) :
    BaseAnalyticsEvent() {

    override fun getEventName() = "lesson_complete_action"

    private var bundle: Bundle? = null

    init {
        // Creates a default instance; the result is not used.
        MeetingMinutes()
        // Each key takes the field on its own line, so entityID carries agenda and action carries
        // actionItems; changing a key renames the parameter that Firebase receives.
        bundle = Bundle().apply {
            putString("entityID", lessonCompleteActionEventAttributes.agenda)
            putString("productID", lessonCompleteActionEventAttributes.title)
            putString("screen", lessonCompleteActionEventAttributes.attendees)
            putString("productName", lessonCompleteActionEventAttributes.location)
            putString("target", lessonCompleteActionEventAttributes.organizer)
            putString("entityName", lessonCompleteActionEventAttributes.startedAt)
            putString("clickText", lessonCompleteActionEventAttributes.endedAt)
            putString("productType", lessonCompleteActionEventAttributes.decisions)
            putString("action", lessonCompleteActionEventAttributes.actionItems)

        }
    }

    override fun getExtraBundle(): Bundle? {
        return bundle
    }

    override fun isEnabledFor(name : ServicesName?): Boolean {
        // Null or any other service gives false.
        return name == ServicesName.FIREBASE
    }
}
