/*
 * Builds a Firebase-only event named course_practice_completed from a
 * CytaNoCompletedEventAttributes. Its seven string fields plus a view count and a watch time are
 * copied into a Bundle once, in the constructor, and getExtraBundle then returns that same Bundle
 * on every call.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.CytaNoCompletedEventAttributes

class CytaNoCompletedEvent(cytaNoCompletedEventAttributes: CytaNoCompletedEventAttributes) :
    BaseAnalyticsEvent() {
    private val eventAttributes = CytaNoCompletedEventAttributes()
    private var bundle = Bundle()

    init {
        bundle = Bundle().apply {
            putString("entityID", cytaNoCompletedEventAttributes.entityID)
            putString("productID", cytaNoCompletedEventAttributes.productID)
            putString("screen", cytaNoCompletedEventAttributes.screen)
            putString("productName", cytaNoCompletedEventAttributes.productName)
            putString("target", cytaNoCompletedEventAttributes.target)
            putString("entityName", cytaNoCompletedEventAttributes.entityName)
            putString("type", cytaNoCompletedEventAttributes.type)
            // viewCount and watchTime keep their numeric types, Int and Long, in the bundle rather
            // than becoming strings, so a reader must fetch them with getInt and getLong.
            putInt("viewCount", cytaNoCompletedEventAttributes.viewCount)
            putLong("watchTime", cytaNoCompletedEventAttributes.watchTime)
        }
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        return "course_practice_completed"
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            else -> false
        }
    }

    companion object
}
