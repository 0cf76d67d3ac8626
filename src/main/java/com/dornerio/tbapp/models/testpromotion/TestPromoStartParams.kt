package com.dornerio.tbapp.models.testpromotion

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * What the test promotion screen starts with: the test, whether its full analysis is open yet,
 * when it ended, its type and course, and whether it is a live module or a scholarship test.
 */
@Parcelize
data class TestPromoStartParams(
    val testId: String,
    val position: Int,
    val eligible: Boolean,
    val date: Date,
    val type: String,
    val courseName: String,
    val title: String,
    val live: Boolean = false,
    val isScholarship: Boolean = false,
    val scholarshipId: String = ""
) : Parcelable {
    val isFullAnalysis: Boolean get() = eligible
    val endTime: Date get() = date
    val courseId: String get() = courseName
    val testName: String get() = title
    val isLiveModule: Boolean get() = live
    val isQuiz: Boolean get() = type.equals("QUIZ", ignoreCase = true)
    val isScholarshipTest: Boolean get() = isScholarship

    /**
     * The test channel's start, with the names its bundles use: the flag the screen came from, the
     * full-analysis state, the end time, the course and the test's name.
     */
    constructor(
        testId: String,
        comesFromFlag: Int,
        isFullTest: Boolean,
        endTime: Date?,
        type: String,
        courseId: String?,
        instantFrom: String?,
        isLive: Boolean,
        shouldShowFeedback: Boolean,
        fromNextActivity: Boolean,
        isScholarshipTest: Boolean,
        scholarshipId: String?,
        showTestTarget: Boolean
    ) : this(
        testId, comesFromFlag, isFullTest, endTime ?: Date(), type, courseId ?: "",
        instantFrom ?: "", isLive, isScholarshipTest, scholarshipId ?: ""
    )
}
