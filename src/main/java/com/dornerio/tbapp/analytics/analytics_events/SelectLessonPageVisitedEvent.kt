/*
 * Builds the select_lesson_page_visited event for Firebase only, copying six string attributes
 * covering entity, product, screen and target into a Bundle at construction and returning that
 * Bundle from getExtraBundle.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.SelectLessonPageVisitedEventAttributes
import com.dornerio.tbapp.analytics.Analytics

class SelectLessonPageVisitedEvent(selectLessonPageVisitedEventAttributes: SelectLessonPageVisitedEventAttributes) :
    BaseAnalyticsEvent() {
    private var eventBundle: Bundle = Bundle()
    private val eventName: String = "select_lesson_page_visited"

    /**
     * The Bundle is filled once, so getExtraBundle returns the same instance each time, and
     * changes a caller makes to it are seen by later callers.
     */
    init {
        val bundle = Bundle()
        bundle.putString(
            "entityID",
            selectLessonPageVisitedEventAttributes.entityId
        )
        bundle.putString("productID", selectLessonPageVisitedEventAttributes.productId)
        bundle.putString("screen", selectLessonPageVisitedEventAttributes.screen)
        bundle.putString("productName", selectLessonPageVisitedEventAttributes.productName)
        bundle.putString("target", selectLessonPageVisitedEventAttributes.target)
        bundle.putString("entityName", selectLessonPageVisitedEventAttributes.entityName)
        eventBundle = bundle
    }

    override fun getExtraBundle(): Bundle = eventBundle

    override fun getEventName(): String = eventName

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean = name == Analytics.ServicesName.FIREBASE

}
