/*
 * Records the start of a course test as a course_test_started event, enabled only for Firebase.
 * The eight string fields of the given attributes are copied into a Bundle once, at construction,
 * and getExtraBundle returns that Bundle. The attributes object itself stays readable from outside
 * through the public attributes property.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.CourseTestStartedAttributes

class CourseTestStartedEvent(courseTestStartedAttributes: CourseTestStartedAttributes) : BaseAnalyticsEvent() {

    val attributes = courseTestStartedAttributes
    /**
     * Key casing does not always follow the field names (entityId is written as entityID), so
     * whatever reads this Bundle must use these exact keys.
     */
    private val params3: Bundle = Bundle().apply {
        putString("entityID", attributes.entityId)
        putString("productID", attributes.productId)
        putString("type", attributes.type)
        putString("screen", attributes.screen)
        putString("clickText", attributes.clickText)
        putString("productName", attributes.productName)
        putString("target", attributes.target)
        putString("entityName", attributes.entityName)
    }

    private val eventName: String = "course_test_started"

    override fun getExtraBundle(): Bundle {
        return params3
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            else -> false
        }
    }

    companion object
}
