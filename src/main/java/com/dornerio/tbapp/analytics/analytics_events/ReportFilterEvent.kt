package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.ReportFilter
import com.dornerio.tbapp.analytics.Analytics

/**
 * Exams chosen as targets, sent to WebEngage and Firebase under the name the filter's sortKey
 * carries (e.g. "TargetEnrollmentV3"). columns hold the exam names and groups their supergroup
 * ids; pageIndex and pageSize count them.
 */
class ReportFilterEvent(private val attributes: ReportFilter) : BaseAnalyticsEvent() {

    override fun getEventName(): String = attributes.sortKey

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("exams", attributes.columns.filterNotNull().joinToString(","))
        putIfPresent("examCount", attributes.pageIndex)
        putIfPresent("superGroupIDs", attributes.groups.filterNotNull().joinToString(","))
        putIfPresent("superGroupCount", attributes.pageSize)
        putIfPresent("screen", attributes.periodLabel)
        putIfPresent("flow", attributes.title)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.WEB_ENGAGE || name == Analytics.ServicesName.FIREBASE
}
