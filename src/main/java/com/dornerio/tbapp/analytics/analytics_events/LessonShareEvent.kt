/*
 * Sends "lesson_shared" to WebEngage and Firebase with nine fields from a LessonShareEventBuilder.
 * Both services get the same getParams map, and getExtraBundle is not overridden here.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.LessonShareEventBuilder
import com.dornerio.tbapp.analytics.Analytics

/**
 * A study lesson shared, sent to WebEngage and Firebase as lesson_shared.
 */
class LessonShareEvent(private val attributes: LessonShareEventBuilder) : BaseAnalyticsEvent() {

    /**
     * LessonSharedEvent reports under this same name. Events from the two classes are told apart
     * only by their keys, such as "lessonID" here against "lessonId" there.
     */
    override fun getEventName(): String = "lesson_shared"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    /**
     * Firebase gets the same map as WebEngage rather than a separate one.
     */
    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        // The keys differ from the builder's names: entityId goes out as "lessonID" and entityName
        // as "lessonName".
        putIfPresent("lessonID", attributes.entityId)
        putIfPresent("lessonName", attributes.entityName)
        putIfPresent("type", attributes.type)
        putIfPresent("screen", attributes.screen)
        putIfPresent("category", attributes.category)
        putIfPresent("action", attributes.action)
        putIfPresent("clickText", attributes.clickText)
        putIfPresent("label", attributes.label)
        putIfPresent("className", attributes.className)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.WEB_ENGAGE || name == Analytics.ServicesName.FIREBASE
}
