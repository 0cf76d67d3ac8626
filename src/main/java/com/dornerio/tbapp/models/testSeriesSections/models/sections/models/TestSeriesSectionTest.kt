/*
 * Holds one test entry of a test series section as read by Gson, with server fields plus many
 * mutable display and tracking fields set after parsing. Its computed properties parse server-time
 * strings with DateUtils3 and compare curTime against availFrom, availTill, startTime and endTime
 * to find availability, start, end, expiry and result state. resultOutDate adds analysisAfter
 * minutes to endTime. Equality and hashing use a chosen subset of fields, clone gives a shallow
 * copy, and several getters join target, target-group and super-group ids or titles into
 * comma-separated strings.
 */
package com.dornerio.tbapp.models.testSeriesSections.models.sections.models

import androidx.annotation.Keep

import com.dornerio.tbapp.models.misc.Course
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models.CutOffs
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models.SpecificExam
import com.dornerio.tbapp.libs.DateTimeUtils
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.coursesCategory.PurchaseInfoData
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.testSumissionResponse.SubmittedTest
import com.dornerio.tbapp.resource_module.R

import com.google.gson.annotations.SerializedName

import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit
import com.dornerio.tbapp.models.testSeriesSections.models.Section
import com.dornerio.tbapp.models.misc.TargetGroup
import com.dornerio.tbapp.models.misc.Target
import com.dornerio.tbapp.models.misc.SuperGroup

@Keep
data class TestSeriesSectionTest(
    @SerializedName("title") val title: String,
    @SerializedName("availFrom") val availFrom: String,
    @SerializedName("availTill") val availTill: String,
    @SerializedName("course") val course: Course,
    @SerializedName("cutOffs") val cutOffs: CutOffs,
    @SerializedName("description") val description: String,
    @SerializedName("duration") val duration: Int,
    @SerializedName("sections") val sections: List<Section>?,
    @SerializedName("endTime") val endTime: String,
    @SerializedName("id", alternate = ["_id"]) val id: String,
    @SerializedName("isFree") var isFree: Boolean,
    @SerializedName("isLive") var isLive: Boolean,
    @SerializedName("questionCount") var questionCount: Int,
    @SerializedName("specificExams") val specificExams: List<SpecificExam>,
    @SerializedName("startTime") val startTime: String,
    @SerializedName("totalMark") var totalMark: Float,
    @SerializedName("testSeriesIds") val testSeriesIds: List<String>?,
    @SerializedName("isTestDiscussionPresent") val isTestDiscussionPresent: Boolean,
    @SerializedName("hasSkippableSections") val hasSkippableSections: Boolean?,
    @SerializedName("target") val target: List<Target>,
    @SerializedName("targetGroup") val targetGroup: List<TargetGroup>,
    @SerializedName("targetSuperGroup") val superGroup: List<SuperGroup>,
    @SerializedName("languages") val languages: ArrayList<String>?,
    @SerializedName("servesOn") val servesOn: String,
    @SerializedName("isQuiz") var isTypeQuiz: Boolean,
    val isScholarship: Boolean,
    val analysisAfter: Long = 30L, // Analysis available after 30 minutes of test end time
    @SerializedName("isAttempted") var isTestAttempted: Boolean,
    @SerializedName("isAnalysisGenerated") var isAnalysisGenerated: Boolean?,
    @SerializedName("servesFrom") var servesFrom: ArrayList<String>? = ArrayList(),
    @SerializedName("purchaseInfo") val purchaseInfo: List<PurchaseInfoData>,
    var totalAttempts: Int = -1,
    var status: String? = "",
    var daysToExpire: Int,
    var hoursToExpire: Int,
    var showFooter: Boolean = false,
    var showExamTags: Boolean = true,
    var isDescriptionVisible: Boolean = false,
    @SerializedName("summary") var submittedTest: SubmittedTest? = null,
    var cta: Int = R.string.unlock,
    var testSeries: TestSeries,
    var curTime: String,
    var isRegistered: Boolean = false,
    var testInfo: String? = "",
    var varMap: HashMap<String, Int>? = HashMap(),
    var isResumable: Boolean = false,
    var testInfoString: Int? = -1,
    var isAttemptedtestItem: Boolean = false,
    var parentProductCategory: String = "",
    var parentProductName: String = "",
    var parentProductId: String = "",
    var parentProductType: String = "",
    var module: String = "",
    var isParentFree: Boolean = false,
    var isParentInPass: Boolean = true,
    var testPrimaryExam: String = "",
    var testExamCategory: String = "",
    var testSection: String = "",
    var testSubSection: String = "",
    var testExpiry: String = "",
    var onTime: Boolean = false,
    var isLastItem: Boolean = false,
    var isSearchedItem: Boolean = false,
    var position: Int = 0,
    var searchPage: String? = "",
    var searchId: String? = "",
    var type: String? = null,
    var daysToStart: Int,
    var endsIn: Int,
    var testType: String,   // TEST/QUIZ/FREE_TEST
    var endsInDay: Int,
    var showTags: Boolean = false,
    var isSaved: Boolean = false,
    var screen: String = "",
    var courseName: String = "",
    var courseId: String = "",
    var cost: Int = 0,
    var oldCost: Int = 0,
    var scholarshipCurTime: String,
    var totalTests: Int = 0,
    @SerializedName("registeredCount") var registeredCount: Int = 0,
    @SerializedName("scholarshipId") var scholarshipId: String = "",
    @SerializedName("image") var image: String = "",
    var from: String = "",
    var examName: String = "",
    var isSuper: Boolean = false,
    var goalId: String? = null,
    var goalTitle: String? = null,
    var subTitle: String? = null,
    var rewardTitle: String? = null
) : Cloneable {

    // Free tests are always accessible. Otherwise the answer comes from the test series'
    // studentStats.accessDetails.canAccess, and a null at any link of that chain gives false.
    fun canAccess() = if (isFree) true
    else testSeries?.studentStats?.accessDetails?.canAccess ?: false

    // Only a subset of the fields takes part in equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance never equals an instance of a subclass, even
        // with identical fields.
        if (javaClass != other?.javaClass) return false

        other as TestSeriesSectionTest

        // Several compared fields are vars (isLive, questionCount, isSaved and others). An
        // instance stored in a hashed collection must not have them changed while it is stored, or
        // it can no longer be found.
        if (title != other.title) return false
        if (availFrom != other.availFrom) return false
        if (availTill != other.availTill) return false
        if (course != other.course) return false
        if (cutOffs != other.cutOffs) return false
        if (description != other.description) return false
        if (duration != other.duration) return false
        if (endTime != other.endTime) return false
        if (id != other.id) return false
        if (isFree != other.isFree) return false
        if (isLive != other.isLive) return false
        if (questionCount != other.questionCount) return false
        if (specificExams != other.specificExams) return false
        if (startTime != other.startTime) return false
        if (totalMark != other.totalMark) return false
        if (testSeriesIds != other.testSeriesIds) return false
        if (daysToExpire != other.daysToExpire) return false
        if (hoursToExpire != other.hoursToExpire) return false
        if (showFooter != other.showFooter) return false
        if (submittedTest != other.submittedTest) return false
        if (cta != other.cta) return false
        if (testSeries != other.testSeries) return false
        if (isRegistered != other.isRegistered) return false
        if (testInfo != other.testInfo) return false
        if (varMap != other.varMap) return false
        if (isResumable != other.isResumable) return false
        if (testInfoString != other.testInfoString) return false
        if (isLastItem != other.isLastItem) return false
        if (isSearchedItem != other.isSearchedItem) return false
        if (isSaved != other.isSaved) return false
        if (target != other.target) return false
        if (targetGroup != other.targetGroup) return false
        if (superGroup != other.superGroup) return false
        // Derived fields such as status, curTime and the parent-product or search fields are left
        // out. Two items from different screens can therefore compare equal.
        return isScholarship == other.isScholarship
    }

    // Hashes the same fields equals compares, except isSaved, so equal objects still hash alike.
    // Int fields are folded in directly, and nullable ones add 0 when null. testInfoString adds
    // its own value, for example its default of -1.
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + availFrom.hashCode()
        result = 31 * result + availTill.hashCode()
        result = 31 * result + course.hashCode()
        result = 31 * result + cutOffs.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + duration
        result = 31 * result + endTime.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + isFree.hashCode()
        result = 31 * result + isLive.hashCode()
        result = 31 * result + questionCount
        result = 31 * result + specificExams.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + totalMark.hashCode()
        result = 31 * result + (testSeriesIds?.hashCode() ?: 0)
        result = 31 * result + daysToExpire
        result = 31 * result + hoursToExpire
        result = 31 * result + showFooter.hashCode()
        result = 31 * result + (submittedTest?.hashCode() ?: 0)
        result = 31 * result + cta
        result = 31 * result + testSeries.hashCode()
        result = 31 * result + isRegistered.hashCode()
        result = 31 * result + (testInfo?.hashCode() ?: 0)
        result = 31 * result + (varMap?.hashCode() ?: 0)
        result = 31 * result + isResumable.hashCode()
        result = 31 * result + (testInfoString ?: 0)
        result = 31 * result + isLastItem.hashCode()
        result = 31 * result + isSearchedItem.hashCode()
        result = 31 * result + target.hashCode()
        result = 31 * result + targetGroup.hashCode()
        result = 31 * result + superGroup.hashCode()
        result = 31 * result + isScholarship.hashCode()
        return result
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): TestSeriesSectionTest {
        // Object.clone copies field references only. The copy shares its lists, varMap, testSeries
        // and submittedTest with the original, so changing one of those through either object
        // affects both.
        return super.clone() as TestSeriesSectionTest
    }

    // This getter has a side effect: once a submittedTest exists or status is "completed",
    // isTestAttempted is set to true and stays true. It never turns a true flag back to false.
    val isAttempted: Boolean get() {
        isTestAttempted = isTestAttempted || (submittedTest != null) || status == "completed"
        return isTestAttempted
    }

    // Both comparisons are strict, so a curTime exactly equal to availFrom or availTill counts as
    // not available.
    val isAvailable: Boolean get() {
        val currentDate = DateUtils3.parseServerTime(curTime)
        val availFromDate = DateUtils3.parseServerTime(availFrom)
        val availTillDate = DateUtils3.parseServerTime(availTill)
        return currentDate.after(availFromDate) && currentDate.before(availTillDate)
    }

    // Only a curTime strictly after availTill counts as expired. The same instant is not expired.
    val isExpired get() =
        DateUtils3.parseServerTime(curTime).after(DateUtils3.parseServerTime(availTill))

    // testType is matched against the companion constants. A value outside TEST, QUIZ and
    // FREE_TEST makes isFreeTest, isQuiz and isTest all false.
    val isFreeTest get() = testType == FREE_TEST

    val isQuiz get() = testType == QUIZ

    // When resultOutDate is null because endTime is not a valid server date, the result is treated
    // as not out. For example, with endTime 10:00 and the default 30 minutes, this turns true only
    // after 10:30.
    val isResultOut: Boolean get() {
        val currentDate = DateUtils3.parseServerTime(curTime)
        return resultOutDate?.run {
            currentDate.after(this)
        } ?: false
    }

    val isTest get() = testType == TEST

    // This is a strict comparison, so at exactly endTime the test has not yet ended.
    val isTestEnded get() =
        DateUtils3.parseServerTime(curTime).after(DateUtils3.parseServerTime(endTime))

    // Like isTestEnded, this is strict: at exactly startTime the test is not started.
    val isTestStarted get() =
        DateUtils3.parseServerTime(curTime).after(DateUtils3.parseServerTime(startTime))

    // endTime is checked with isValidServerDate before parsing, so a malformed or empty endTime
    // yields null instead of a parsed date. Otherwise analysisAfter is added as minutes.
    val resultOutDate: Date?
        get() = if (DateUtils3.isValidServerDate(endTime)) {
            DateTimeUtils.addTime(
                DateUtils3.parseServerTime(endTime),
                analysisAfter,
                TimeUnit.MINUTES
            )
        } else {
            null
        }

    // Produces ids separated by commas with no leading or trailing comma; ids "a", "b", "c" give
    // "a,b,c". The result is an empty string when the list is empty, or null because Gson left it
    // unset.
    val superGroupIDsString: String get() {
        var ids = ""
        superGroup?.run {
            if (size > 0) {
                // The range 0..size-1 visits each index once. Index 0 is written without a comma
                // and every later index is prefixed with one.
                for (i in 0..superGroup.size - 1) {
                    ids = ids + if (i > 0) ("," + superGroup[i].id) else superGroup[i].id
                }
            }
        }
        return ids
    }

    // Same joining rule as superGroupIDsString, applied to titles. A title containing a comma
    // cannot be told apart from two titles in the output.
    val superGroupTitlesString: String get() {
        var titles = ""
        superGroup?.run {
            if (size > 0) {
                for (i in 0..superGroup.size - 1) {
                    titles =
                        titles + if (i > 0) ("," + superGroup[i].title) else superGroup[i].title
                }
            }
        }
        return titles
    }

    // Joins targetGroup ids with commas in list order, giving "" for an empty or null list.
    val targetGroupIDsString: String get() {
        var ids = ""
        targetGroup?.run {
            if (size > 0) {
                for (i in 0..targetGroup.size - 1) {
                    ids = ids + if (i > 0) ("," + targetGroup[i].id) else targetGroup[i].id
                }
            }
        }
        return ids
    }

    // Joins targetGroup titles with commas in list order, giving "" for an empty or null list.
    val targetGroupTitlesString: String get() {
        var titles = ""
        targetGroup?.run {
            if (size > 0) {
                for (i in 0..targetGroup.size - 1) {
                    titles =
                        titles + if (i > 0) ("," + targetGroup[i].title) else targetGroup[i].title
                }
            }
        }
        return titles
    }

    // Joins target ids with commas in list order; one target "x" gives just "x".
    val targetIDsString: String get() {
        var ids = ""
        target?.run {
            if (size > 0) {
                for (i in 0..target.size - 1) {
                    ids = ids + if (i > 0) ("," + target[i].id) else target[i].id
                }
            }
        }
        return ids
    }

    // Joins target titles with commas in list order, giving "" for an empty or null list.
    val targetTitlesString: String get() {
        var titles = ""
        target?.run {
            if (size > 0) {
                for (i in 0..target.size - 1) {
                    titles = titles + if (i > 0) ("," + target[i].title) else target[i].title
                }
            }
        }
        return titles
    }

    // These are the only testType values the isTest, isQuiz and isFreeTest getters recognise, and
    // they are matched case-sensitively.
    companion object {
        const val TEST: String = "TEST"
        const val QUIZ: String = "QUIZ"
        const val FREE_TEST: String = "FREE_TEST"
    }
}
