/*
 * Packs three doubt-filter fields into a Bundle for an event named doubt_filter that is reported
 * only to Firebase.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import payment.DoubtsFilterEventAttributes

class DoubtFilterEvent(doubtsFilterEventAttributes: DoubtsFilterEventAttributes): BaseAnalyticsEvent() {
    private val eventName = "doubt_filter"

    /**
     * Filled once at construction from the constructor argument, so later changes to that
     * attributes object never reach it. getExtraBundle hands back this same instance each time.
     */
    private var bundle = DoubtsFilterEventAttributes().run {
        Bundle().apply {
            putString("studentId", doubtsFilterEventAttributes.studentId)
            putString("type", doubtsFilterEventAttributes.type)
            putString("no_of_filters", doubtsFilterEventAttributes.noOfFilters)
        }
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
            name == Analytics.ServicesName.FIREBASE

    override fun getEventName(): String = eventName

    override fun getExtraBundle(): Bundle =
            bundle
}
