package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.CourseVideoScreenAttributes

/**
 * A course video watched, sent when the player is left: the course, the video, how long it was
 * watched and whether the player was in landscape, to Firebase and WebEngage.
 */
class CourseVideoWatchedEvent(
    private val attributes: CourseVideoScreenAttributes,
    private val isLandscape: Boolean
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "course_video_watched"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("productID", attributes.productId)
        putIfPresent("productName", attributes.productName)
        putIfPresent("courseType", attributes.courseType)
        putIfPresent("screen", attributes.screen)
        putIfPresent("entityID", attributes.entityId)
        putIfPresent("entityName", attributes.entityName)
        putIfPresent("notesCount", attributes.notesCount)
        putIfPresent("watchTime", attributes.watchTime)
        putIfPresent("orientation", if (isLandscape) "landscape" else "portrait")
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
