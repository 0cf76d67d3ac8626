/*
 * Describes the Firebase-only "target_selection_completed" event, whose Bundle is filled once at
 * construction from fields of a ReportFilter.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.ReportFilter
import com.dornerio.tbapp.analytics.Analytics

class TargetSelectionCompletedEvent(private var targetSelectionCompletedEventAttribute: ReportFilter) : BaseAnalyticsEvent() {

    private var bundle: Bundle = Bundle()
    private val eventName: String = "target_selection_completed"

    init {
        // Five keys are set: screen, type and medium as strings, and the two enrollment counts as
        // ints through putInt, taken from the filter's pageIndex and pageSize.
        bundle.apply {
            putString("screen",targetSelectionCompletedEventAttribute.periodLabel)
            putInt("numberOfTargetEnrolled",targetSelectionCompletedEventAttribute.pageIndex)
            putInt("numberOfSuperGroupEnrolled",targetSelectionCompletedEventAttribute.pageSize)
            putString("type",targetSelectionCompletedEventAttribute.sortKey)
            putString("medium",targetSelectionCompletedEventAttribute.title)
        }
    }

    override fun getExtraBundle(): Bundle = bundle
    override fun getEventName(): String = eventName

    /**
     * Only FIREBASE yields true; any other service or a null name yields false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE,  -> true
            else -> false
        }
    }
}
