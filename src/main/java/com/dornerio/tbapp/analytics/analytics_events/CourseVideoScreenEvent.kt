package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.CourseVideoScreenAttributes

/**
 * Something done on a course video screen (the action the caller names), with the course, the
 * video, the time spent and the notes taken, to Firebase and WebEngage.
 */
class CourseVideoScreenEvent(
    private val attributes: CourseVideoScreenAttributes,
    private val action: String
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "course_video_screen"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("action", action)
        putIfPresent("productID", attributes.productId)
        putIfPresent("productName", attributes.productName)
        putIfPresent("courseType", attributes.courseType)
        putIfPresent("screen", attributes.screen)
        putIfPresent("entityID", attributes.entityId)
        putIfPresent("entityName", attributes.entityName)
        putIfPresent("notesCount", attributes.notesCount)
        putIfPresent("watchTime", attributes.watchTime)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
