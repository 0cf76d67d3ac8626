/*
 * Describes a course enrollment as an analytics event. The constructor copies four attribute
 * values into a Bundle once. getEventName and getBundle return the fixed name and that Bundle, and
 * isEnabledFor limits delivery to Firebase.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.Analytics.ServicesName.FIREBASE
import com.dornerio.tbapp.analytics.analytics_events.attributes.CourseEnrolledAttributes

class CourseEnrolledEvent(
    courseEnrolledAttributes: CourseEnrolledAttributes
) : BaseAnalyticsEvent() {

    private val eventName = "course_enrolled"

    /**
     * The Bundle is filled at construction, so later changes to the attributes object do not reach
     * it, and getBundle hands out this same instance on every call.
     */
    private var bundle: Bundle = Bundle().apply {
        putString("productID", courseEnrolledAttributes.productID)
        putString("productName", courseEnrolledAttributes.productName)
        putString("target", courseEnrolledAttributes.target)
        putString("screen", courseEnrolledAttributes.screen)
    }

    override fun getBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        if (name == FIREBASE) {
            return true
        }
        return false
    }

    companion object
}
