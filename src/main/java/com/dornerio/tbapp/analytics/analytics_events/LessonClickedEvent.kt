/*
 * Reports a lesson click as "lesson_clicked" with seventeen course, enrollment and lesson fields
 * from a CourseEnrollmentAttributes. The class is open and its overrides are not final, so a
 * subclass can change the name, the fields or the services. attributes stays private to this
 * class, so a subclass cannot read it.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.CourseEnrollmentAttributes
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its CourseEnrollmentAttributes under the field's name, to Firebase and WebEngage.
 */
open class LessonClickedEvent(
    private val attributes: CourseEnrollmentAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "lesson_clicked"

    /**
     * Each non-null value is stored as its toString text, so dates such as enrollmentDate arrive
     * in whatever form their type prints, and a true isTrial arrives as "true". A null field
     * becomes a null string under its key.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("courseId", attributes.courseId?.toString())
        putString("courseName", attributes.courseName?.toString())
        putString("batchId", attributes.batchId?.toString())
        putString("enrollmentStatus", attributes.enrollmentStatus?.toString())
        putString("planType", attributes.planType?.toString())
        putString("enrollmentDate", attributes.enrollmentDate?.toString())
        putString("expiryDate", attributes.expiryDate?.toString())
        putString("isTrial", attributes.isTrial?.toString())
        putString("mode", attributes.mode?.toString())
        putString("source", attributes.source?.toString())
        putString("lessonId", attributes.lessonId?.toString())
        putString("lessonName", attributes.lessonName?.toString())
        putString("instructorName", attributes.instructorName?.toString())
        putString("isSubscribed", attributes.isSubscribed?.toString())
        putString("lessonType", attributes.lessonType?.toString())
        putString("clickText", attributes.clickText?.toString())
        putString("screen", attributes.screen?.toString())
    }

    /**
     * WebEngage gets the getParams map, with the same seventeen keys as the Bundle but each value
     * in its own type.
     */
    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // params is replaced on every call, so the returned map holds only this call's entries.
        params = HashMap()
        putIfPresent("courseId", attributes.courseId)
        putIfPresent("courseName", attributes.courseName)
        putIfPresent("batchId", attributes.batchId)
        putIfPresent("enrollmentStatus", attributes.enrollmentStatus)
        putIfPresent("planType", attributes.planType)
        putIfPresent("enrollmentDate", attributes.enrollmentDate)
        putIfPresent("expiryDate", attributes.expiryDate)
        putIfPresent("isTrial", attributes.isTrial)
        putIfPresent("mode", attributes.mode)
        putIfPresent("source", attributes.source)
        putIfPresent("lessonId", attributes.lessonId)
        putIfPresent("lessonName", attributes.lessonName)
        putIfPresent("instructorName", attributes.instructorName)
        putIfPresent("isSubscribed", attributes.isSubscribed)
        putIfPresent("lessonType", attributes.lessonType)
        putIfPresent("clickText", attributes.clickText)
        putIfPresent("screen", attributes.screen)
        return params
    }

    /**
     * Firebase and WebEngage only; null or any other service gives false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
