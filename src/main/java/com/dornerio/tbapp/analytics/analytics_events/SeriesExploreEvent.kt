/*
 * Reports a masterclass series join to WebEngage only. Seven CourseCardAttributes fields are
 * written into a Bundle at construction and, with the same key-to-field pairing, into the map
 * getParams rebuilds on each call; getParamsForWebEngage returns that map.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.CourseCardAttributes

class SeriesExploreEvent(private val attributes: CourseCardAttributes) : BaseAnalyticsEvent() {
    private val bundle = Bundle()

    init {
        bundle.apply {
            // Each key is paired with the attribute on its line, so productID carries courseName
            // and screen carries thumbnailUrl; getParams uses the identical pairing, so changing
            // one means changing both.
            putString("productID", attributes.courseName)
            putString("productName", attributes.teacherName)
            putString("screen", attributes.thumbnailUrl)
            putString("target", attributes.originalPrice)
            putString("targetID", attributes.discount)
            putString("superGroup", attributes.finalPrice)
            putString("superGroupID", attributes.badge)
        }
    }

    companion object {
    }

    override fun getEventName(): String {
        return "masterclass_series_joined"
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> {
        return getParams()
    }

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("productID", attributes.courseName)
        putIfPresent("productName", attributes.teacherName)
        putIfPresent("screen", attributes.thumbnailUrl)
        putIfPresent("target", attributes.originalPrice)
        putIfPresent("targetID", attributes.discount)
        putIfPresent("superGroup", attributes.finalPrice)
        putIfPresent("superGroupID", attributes.badge)
        return params
    }

    /**
     * Only WEB_ENGAGE returns true; null and every other service return false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.WEB_ENGAGE
    }
}
