package com.dornerio.tbapp.models.tests.analysis2

import com.dornerio.tbapp.models.tests.analysis2.tests.CutOffsItem

/**
 * The quick stats card of a single attempt: rank among candidates, marks, accuracy, attempted
 * questions, percentile, the average and topper's marks, and whether the exam's cut-off for the
 * student's category was cleared.
 */
data class TestAnalysis2SingleAttemptQuickStatusItem(
    val rank: Int,
    val totalCandidate: Int,
    val mark: Float,
    val totalMarks: Float,
    val accuracy: String,
    val attempted: Int,
    val totalQuestionCount: Int,
    val percentile: String,
    val avgMarks: String,
    val topperScore: String,
    val isQualified: Boolean,
    val cutOff: List<CutOffsItem>,
    val hasOptionalQuestions: Boolean,
    val tScore: Double?
) {
    val securedRank: Int get() = rank
    val totalStudents: Int get() = totalCandidate
    val scoreSecured: Float get() = mark
    val totalScore: Float get() = totalMarks
    val attemptedQuesCount: Int get() = attempted
    val totalQuesCount: Int get() = totalQuestionCount
    val bestScore: String get() = topperScore
    val avgScore: String get() = avgMarks
    val isCutOffCleared: Boolean get() = isQualified
    val overAllCutOffList: List<CutOffsItem> get() = cutOff
    val isASM: Boolean get() = hasOptionalQuestions
}
