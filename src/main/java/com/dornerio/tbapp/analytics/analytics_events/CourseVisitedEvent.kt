/*
 * Records a course visit for Firebase alone under "course_visited". The constructor copies
 * productID, productName, target and screen from the attributes into a Bundle, which
 * getExtraBundle returns. No params method is overridden here, so any params come from the base
 * class.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.CourseVisitedAttributes

class CourseVisitedEvent(courseVisitedAttributes: CourseVisitedAttributes) :
    BaseAnalyticsEvent() {
    private var bundle: Bundle = Bundle()
    private val eventName = "course_visited"

    init {
        // The attributes are not kept as a field, so this bundle is a snapshot and cannot reflect
        // later changes to them.
        bundle = Bundle().apply {
            putString("productID", courseVisitedAttributes.productID)
            putString("productName", courseVisitedAttributes.productName)
            putString("target", courseVisitedAttributes.target)
            putString("screen", courseVisitedAttributes.screen)
        }
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.FIREBASE
    }
}
