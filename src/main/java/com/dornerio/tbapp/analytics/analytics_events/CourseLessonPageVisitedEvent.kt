/*
 * Builds the Firebase payload for a course lesson page visit. The constructor copies six string
 * attributes into a Bundle under fixed keys, and getExtraBundle hands back that same Bundle;
 * isEnabledFor limits the event to the FIREBASE service.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.CourseLessonPageVisitedAttributes

class CourseLessonPageVisitedEvent(
    courseLessonPageVisitedEventAttributes: CourseLessonPageVisitedAttributes
) : BaseAnalyticsEvent() {

    private var bundle = Bundle()
    private val eventName = "course_lesson_page_visited"

    init {
        CourseLessonPageVisitedAttributes()
        // The bundle is built once at construction, so later changes to the attributes object do
        // not reach it; keys spell the suffix as capital ID (entityID, productID) while the
        // attribute properties use Id.
        bundle = Bundle().apply {
            putString("entityID", courseLessonPageVisitedEventAttributes.entityId)
            putString("productID", courseLessonPageVisitedEventAttributes.productId)
            putString("screen", courseLessonPageVisitedEventAttributes.screen)
            putString("productName", courseLessonPageVisitedEventAttributes.productName)
            putString("target", courseLessonPageVisitedEventAttributes.target)
            putString("entityName", courseLessonPageVisitedEventAttributes.entityName)
        }
    }

    companion object {
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    /**
     * A null service name compares unequal to FIREBASE and so returns false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.FIREBASE
    }
}
