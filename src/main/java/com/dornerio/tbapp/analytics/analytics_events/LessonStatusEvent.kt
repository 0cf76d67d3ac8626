package com.dornerio.tbapp.analytics.analytics_events

import attributes.LessonStatusAttributes
import com.dornerio.tbapp.analytics.Analytics

/**
 * A lesson page visited, started or resumed, under the name the caller gives, with the lesson,
 * the item opened in it and whether it is a masterclass lesson, to Firebase and WebEngage.
 */
class LessonStatusEvent(
    private val attributes: LessonStatusAttributes,
    private val eventName: String,
    private val isMasterclass: Boolean = false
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
        putIfPresent("isMasterclass", isMasterclass)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
