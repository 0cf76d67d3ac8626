package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import eventattributes.AnalyticsEventBAttributesBuilder

/**
 * A free lesson opened from an educator's page: the lesson (as course id and name), its
 * instructor, the goal, and the page's context. Sent as lesson_clicked, like the other lesson
 * clicks, with every field under its own name, to Firebase and WebEngage.
 */
class EducatorLessonClickedEvent(
    private val attributes: AnalyticsEventBAttributesBuilder
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "lesson_clicked"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("courseId", attributes.courseId)
        putString("courseName", attributes.courseName)
        putString("instructorName", attributes.instructorName)
        putString("goalId", attributes.goalId)
        putString("goalName", attributes.goalName)
        putString("isTrial", attributes.isTrial.toString())
        putString("mode", attributes.mode)
        putString("enrollmentDate", attributes.enrollmentDate)
        putString("source", attributes.source)
        putString("enrollmentStatus", attributes.enrollmentStatus)
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("courseId", attributes.courseId)
        putIfPresent("courseName", attributes.courseName)
        putIfPresent("instructorName", attributes.instructorName)
        putIfPresent("goalId", attributes.goalId)
        putIfPresent("goalName", attributes.goalName)
        putIfPresent("isTrial", attributes.isTrial)
        putIfPresent("mode", attributes.mode)
        putIfPresent("enrollmentDate", attributes.enrollmentDate)
        putIfPresent("source", attributes.source)
        putIfPresent("enrollmentStatus", attributes.enrollmentStatus)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
