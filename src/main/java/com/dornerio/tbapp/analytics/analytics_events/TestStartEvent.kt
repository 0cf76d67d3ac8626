package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.models.livePanel.model.LivePanelDataWrapper
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.AnalyticsUtils
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.misc.TestSpecificExam
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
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
) : BaseAnalyticsEvent() {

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
        putIfPresent("source", source)
        putIfPresent("token", token)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.WEB_ENGAGE || name == Analytics.ServicesName.FIREBASE

    private var source: String? = null
    private var token: String? = null

    /**
     * A section test the student registers for: its window from the test, the screen it was
     * started from and the course-batch token ("c1-b2").
     */
    constructor(test: TestSeriesSectionTest, source: String?, token: String?) : this(
        test.title,
        test.id,
        null,
        DateUtils3.parseServerTime(test.startTime),
        DateUtils3.parseServerTime(test.endTime),
        test.isLive,
        test.isFree
    ) {
        this.source = source
        this.token = token
    }

    /**
     * A live quiz or test registered for from a live panel card: its test, the screen it was
     * started from, and the student's analytics id as the token.
     */
    constructor(panelData: LivePanelDataWrapper, token: String?) : this(panelData.liveTest, panelData.from, token)
}
