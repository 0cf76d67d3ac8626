/*
 * Reports a promotions_page_visited event only to Firebase, with four page fields copied into a
 * Bundle when the event is constructed.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import payment.PromotionsPageVisitedEventAttributes

class PromotionsPageVisitedEvent(promotionsPageVisitedEventAttributes: PromotionsPageVisitedEventAttributes) :
    BaseAnalyticsEvent() {

    private var bundle = PromotionsPageVisitedEventAttributes().run {
        Bundle().apply {
            putString("entityId", promotionsPageVisitedEventAttributes.entityId)
            // isResultAvailable goes in as a String, not a Boolean, so readers must use getString
            // for it.
            putString("isResultAvailable", promotionsPageVisitedEventAttributes.isResultAvailable)
            putString("entityName", promotionsPageVisitedEventAttributes.entityName)
            putString("category", promotionsPageVisitedEventAttributes.category)
        }
    }

    /**
     * Returns the same Bundle instance on every call.
     */
    override fun getExtraBundle(): Bundle =
        bundle

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE

    override fun getEventName(): String = "promotions_page_visited"
}
