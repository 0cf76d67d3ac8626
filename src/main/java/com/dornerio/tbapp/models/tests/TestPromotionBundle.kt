package com.dornerio.tbapp.models.tests

import java.util.Date

/**
 * Opens the promotion screen after a test or quiz: the test, whether its full analysis is open,
 * when it ends, the course and title, and the scholarship, feedback, target and live flags.
 */
data class TestPromotionBundle(
    val testId: String,
    val flag: Int,
    val isFullAnalysis: Boolean,
    val endTime: Date?,
    val type: String,
    val courseId: String?,
    val testName: String?,
    val shouldShowFeedback: Boolean,
    val isScholarshipTest: Boolean,
    val scholarshipId: String?,
    val showTestTarget: Boolean = false,
    val isLiveTest: Boolean = false
) {
    val isLiveModule: Boolean
        get() = isLiveTest
}
