package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.AnalyticsUtils
import com.dornerio.tbapp.models.misc.TestSpecificExam
import java.util.Date

/**
 * A test about to start (or a live test registered for), with its exams and its window; sent to
 * WebEngage and Firebase. Dates are sent as Dates, so only WebEngage receives them.
 */
class TestStartEvent(
    private val testName: String?,
    private val testId: String?,
    private val specificExams: Array<TestSpecificExam>?,
    private val startDate: Date?,
    private val endDate: Date?,
    private val isLiveTest: Boolean,
    private val isFree: Boolean
) : AnalyticsEvent2() {

    override fun getEventName(): String = "test_start"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("testName", testName)
        putIfPresent("testID", testId)
        specificExams?.let { putIfPresent("exams", AnalyticsUtils.getExamNames(it)) }
        putIfPresent("startDate", startDate)
        putIfPresent("endDate", endDate)
        putIfPresent("isLive", isLiveTest)
        putIfPresent("isFree", isFree)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.WEB_ENGAGE || name == Analytics.ServicesName.FIREBASE
}
