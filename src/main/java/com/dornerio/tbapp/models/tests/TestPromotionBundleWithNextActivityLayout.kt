package com.dornerio.tbapp.models.tests

import java.util.Date

/**
 * Opens the promotion screen after a test inside a course, with the next-activity layout: the
 * test and its analysis flags as in [TestPromotionBundle], and the course section it belongs to.
 */
data class TestPromotionBundleWithNextActivityLayout(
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
    val isLive: Boolean? = null,
    val sectionId: String? = null,
    val sectionName: String? = null,
    val instanceFrom: String? = null,
    val courseName: String? = null
)
