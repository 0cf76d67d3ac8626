/*
 * Reports the six fields of a CourseVideoCompletedEventAttributes as "course_video_completed".
 * getExtraBundle puts them into a Bundle as strings, and getParams puts the raw values into the
 * params map, which WebEngage reuses. Only Firebase and WebEngage are enabled.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.CourseVideoCompletedEventAttributes

/**
 * Reports every field of its CourseVideoCompletedEventAttributes under the field's name, to Firebase and WebEngage.
 */
class CourseVideoCompletedEvent(
    private val attributes: CourseVideoCompletedEventAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "course_video_completed"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("productId", attributes.productId?.toString())
        // The key entityID is written with a capital ID while productId is not, and both methods
        // use these exact spellings.
        putString("entityID", attributes.entityID?.toString())
        putString("screen", attributes.screen?.toString())
        putString("clickText", attributes.clickText?.toString())
        putString("entityName", attributes.entityName?.toString())
        putString("type", attributes.type?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // A new map on each call means repeated calls do not pile up entries.
        params = HashMap()
        putIfPresent("productId", attributes.productId)
        putIfPresent("entityID", attributes.entityID)
        putIfPresent("screen", attributes.screen)
        putIfPresent("clickText", attributes.clickText)
        putIfPresent("entityName", attributes.entityName)
        putIfPresent("type", attributes.type)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
