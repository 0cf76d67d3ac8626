package com.dornerio.tbapp.analytics.analytics_events

import app.eventattributes.ExamEventState
import com.dornerio.tbapp.analytics.Analytics

/** A course's curriculum opened from its goal's page, with the goal, the course and whether the
 * student is subscribed to the goal, to Firebase and WebEngage. */
class CurriculumViewedEvent(private val attributes: ExamEventState) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "curriculum_viewed"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("goalID", attributes.goalId)
        putIfPresent("goalName", attributes.goalName)
        putIfPresent("courseID", attributes.courseId)
        putIfPresent("courseName", attributes.courseName)
        putIfPresent("isSubscribed", attributes.isSubscribed)
        putIfPresent("screen", attributes.screen)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
