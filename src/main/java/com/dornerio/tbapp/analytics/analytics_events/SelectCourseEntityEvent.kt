/*
 * Reports one AnalyticsEvent's nineteen attributes to Firebase and WebEngage. Both getters return
 * getParams, which builds the shared params field anew on each call. Every key is the name of the
 * attribute it carries.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.AnalyticsEvent
import com.dornerio.tbapp.analytics.Analytics

/**
 * An entity (class, lesson, module, doubt) opened inside a select course, sent as
 * select_course_entity to Firebase and WebEngage with the attributes its caller set.
 */
class SelectCourseEntityEvent(private val attributes: AnalyticsEvent) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "select_course_entity"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        // with makes attributes the innermost receiver, so a name it has, such as eventName or
        // value, is read from it before this event's own members. The eventName entry therefore
        // holds the attribute's value, not "select_course_entity".
        with(attributes) {
            putIfPresent("category", category)
            putIfPresent("subCategory", subCategory)
            putIfPresent("screen", screen)
            putIfPresent("screenPath", screenPath)
            putIfPresent("screenLabel", screenLabel)
            putIfPresent("action", action)
            putIfPresent("viewId", viewId)
            putIfPresent("label", label)
            putIfPresent("value", value)
            putIfPresent("eventName", eventName)
            putIfPresent("eventKey", eventKey)
            putIfPresent("eventLabel", eventLabel)
            putIfPresent("entityName", entityName)
            putIfPresent("entityType", entityType)
            putIfPresent("courseName", courseName)
            putIfPresent("googleAdsLabel", googleAdsLabel)
            putIfPresent("googleAdsId", googleAdsId)
            putIfPresent("internalLabelName", internalLabelName)
            putIfPresent("internalProvider", internalProvider)
        }
        return params
    }

    /**
     * A null name or any other service yields false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
