package com.dornerio.tbapp.analytics.analytics_events

import attributes.CourseLessonStatusAttributes
import com.dornerio.tbapp.analytics.Analytics

/**
 * A lesson of a course started or resumed, under the name the caller gives, with the lesson and
 * the item opened in it, to Firebase and WebEngage.
 */
class CourseLessonStatusEvent(
    private val attributes: CourseLessonStatusAttributes,
    private val eventName: String
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = eventName

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("productID", attributes.courseId)
        putIfPresent("productName", attributes.courseName)
        putIfPresent("productType", attributes.productType)
        putIfPresent("entityID", attributes.lessonId)
        putIfPresent("entityName", attributes.lessonName)
        putIfPresent("target", attributes.targetName)
        putIfPresent("type", attributes.entityType)
        putIfPresent("clickText", attributes.entityName)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
