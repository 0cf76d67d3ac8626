package app.live.lesson

import android.content.Context
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.AnalyticsEvent
import com.dornerio.tbapp.libs.DateUtils3

import com.dornerio.tbapp.models.common.pyp.IndividualYearFiltersTargetResponse
import com.dornerio.tbapp.models.misc.Test
import com.dornerio.tbapp.models.livePanel.model.LiveStatusConstants
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries
import com.dornerio.tbapp.resource_module.R
import java.util.concurrent.TimeUnit
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest

/** Helpers for the tests listed in test-series sections. */
object SectionTestHelper {

    /**
     * The test of a section row as the test screens take it (the "show_test_data" extra): its id,
     * title, availability, access and where it belongs.
     */
    fun toTest(sectionTest: TestSeriesSectionTest): Test {
        val test = Test()
        test.id = sectionTest.id
        test.title = sectionTest.title
        test.category = sectionTest.testSection
        test.availFrom = sectionTest.availFrom
        test.availTill = sectionTest.availTill
        test.servesOn = sectionTest.servesOn
        test.isFree = sectionTest.isFree
        test.liveIs = sectionTest.isLive
        test.isAttempted = sectionTest.isTestAttempted
        test.resumable = sectionTest.isResumable
        test.testSeriesIds = sectionTest.testSeriesIds
        test.isScholarship = sectionTest.isScholarship
        test.courseId = sectionTest.courseId
        test.courseName = sectionTest.courseName
        test.parentProductId = sectionTest.parentProductId
        test.parentProductName = sectionTest.parentProductName
        test.parentProductType = sectionTest.parentProductType
        test.goalId = sectionTest.goalId
        test.goalTitle = sectionTest.goalTitle
        test.isSuper = sectionTest.isSuper
        return test
    }

    /** On the start day: the time left until the test starts, e.g. "3 hours" or "40 mins". */
    fun startsInDaysText(test: TestSeriesSectionTest): String =
        timeLeftText(test.curTime, test.startTime)

    /** On the last day: the time left until the test ends, e.g. "3 hours" or "40 mins". */
    fun endsInDaysText(test: TestSeriesSectionTest): String =
        timeLeftText(test.curTime, test.endTime)

    private fun timeLeftText(curTime: String?, till: String?): String {
        val millis = DateUtils3.parseServerTime(till).time - DateUtils3.parseServerTime(curTime).time
        val hours = TimeUnit.MILLISECONDS.toHours(millis.coerceAtLeast(0L))
        return if (hours > 0) "$hours hours"
        else "${TimeUnit.MILLISECONDS.toMinutes(millis.coerceAtLeast(0L))} mins"
    }

    /** A test is open to the student when it or its parent is free, or its series grants access. */
    fun isUnlocked(test: TestSeriesSectionTest): Boolean = test.isFree || test.isParentFree || test.canAccess()

    fun hasAccess(series: TestSeries, test: TestSeriesSectionTest): Boolean =
        test.isFree || test.isParentFree || series.studentStats.accessDetails.canAccess

    /**
     * The info line of a test card: the score of an attempted test ("12.5/50 marks"), else its
     * questions, marks and duration ("25 Questions | 50 Marks | 30 mins").
     */
    fun setTestInfo(context: Context, test: TestSeriesSectionTest) {
        val submitted = test.submittedTest
        val totalMarks = formatNumber(test.totalMark.toDouble())
        test.testInfo = if (submitted != null && test.isTestAttempted) {
            context.getString(R.string.marks_count)
                .replace("{marks}", formatNumber(submitted.markScored))
                .replace("{total}", totalMarks)
        } else {
            "${test.questionCount} ${context.getString(R.string.questions)} | " +
                "$totalMarks ${context.getString(R.string.marks)} | " +
                "${test.duration} ${context.getString(R.string.mins)}"
        }
    }

    private fun formatNumber(value: Double): String =
        if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()

    /**
     * A previous-year paper card's test as the test screens take it: its id, title, access,
     * whether it was attempted, and its question count and marks.
     */
    fun convertToTest(pypTest: IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test): Test {
        val test = Test()
        test.id = pypTest.id
        test.title = pypTest.title
        test.isFree = pypTest.isFree ?: false
        test.isAttempted = (pypTest.totalAttempts ?: 0) > 0
        test.totalQuestions = pypTest.questionCount ?: 0
        test.totalMarks = pypTest.totalMark ?: 0
        return test
    }

    /** A live test is marked live or not; the panel lists only live tests. */
    fun setLiveTestStatus(test: TestSeriesSectionTest, isLive: Boolean) {
        test.isLive = isLive
    }

    /** type is TestSeriesSectionTest.QUIZ or TEST, as the panel sets it from isQuiz. */
    fun setTestTypeDetails(test: TestSeriesSectionTest, type: String) {
        test.testType = type
        test.isTypeQuiz = type == TestSeriesSectionTest.QUIZ
    }

    /** The server time the timings are measured against, then the timings themselves. */
    fun setTestTimeDetails(test: TestSeriesSectionTest, curTime: String) {
        test.curTime = curTime
        updateTimings(test)
    }

    /**
     * Whole days until the test starts, until it ends and until it expires (0 on the day itself),
     * and the hours until it expires, all against the test's curTime.
     */
    fun updateTimings(test: TestSeriesSectionTest) {
        val now = DateUtils3.parseServerTime(test.curTime).time
        test.daysToStart = daysUntil(now, test.startTime)
        test.endsInDay = daysUntil(now, test.endTime)
        test.daysToExpire = daysUntil(now, test.availTill)
        val millisToExpire = DateUtils3.parseServerTime(test.availTill).time - now
        test.hoursToExpire = TimeUnit.MILLISECONDS.toHours(millisToExpire.coerceAtLeast(0L)).toInt()
    }

    private fun daysUntil(now: Long, till: String?): Int {
        val millis = DateUtils3.parseServerTime(till).time - now
        return TimeUnit.MILLISECONDS.toDays(millis.coerceAtLeast(0L)).toInt()
    }

    /**
     * The button of a live test: the result (or its status while the analysis is not out) once
     * attempted; before the start, register or registered; while it runs, start; after, time over.
     */
    fun updateCta(test: TestSeriesSectionTest) {
        test.cta = when {
            test.isTestAttempted -> if (test.isResultOut) LiveStatusConstants.VIEW_RESULT else LiveStatusConstants.CHECK
            !test.isTestStarted -> if (test.isRegistered) LiveStatusConstants.REGISTERED else LiveStatusConstants.REGISTER
            !test.isTestEnded -> LiveStatusConstants.START
            else -> LiveStatusConstants.TIMEOVER
        }
    }

    /** An attempted test's card: marked attempted, its button the result or the result's status. */
    fun setAttemptedDetails(test: TestSeriesSectionTest) {
        test.isAttemptedtestItem = true
        test.cta = if (test.isResultOut) LiveStatusConstants.VIEW_RESULT else LiveStatusConstants.CHECK
    }

    /** The exam tags show when the card shows tags and the test names exams. */
    fun updateTags(test: TestSeriesSectionTest) {
        test.showExamTags = test.showTags && !test.specificExams.isNullOrEmpty()
    }

    /** The info line of a live test card: "25 Questions | 50 Marks | 30 mins". */
    fun updateTestInfo(test: TestSeriesSectionTest) {
        test.testInfo = "${test.questionCount} Questions | ${formatNumber(test.totalMark.toDouble())} Marks | ${test.duration} mins"
    }

    /** Readies a suggested test's card before it shows: its timings and its info line. */
    fun preload(context: Context, test: TestSeriesSectionTest) {
        updateTimings(test)
        setTestInfo(context, test)
    }

    /** Records that the suggested test's card was shown on the current screen. */
    fun trackImpression(context: Context, test: TestSeriesSectionTest) {
        Analytics.trackEvent(
            AnalyticsEvent("Suggested Test", Analytics.getCurrentScreenName(), "Impression", test.title),
            context
        )
    }

    /** Works out a test card's derived fields again after the test changed: timings, button, tags and info line. */
    fun updateTest(test: TestSeriesSectionTest) {
        updateTimings(test)
        updateCta(test)
        updateTags(test)
        updateTestInfo(test)
    }
}
