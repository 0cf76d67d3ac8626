package com.dornerio.tbapp.models.tests.solutions.questionsResponse

/**
 * A section of a test's solutions: its questions with their answers, the student's score against
 * the section's marks, times (seconds) and counts, whether it is a personality section, and its T-score
 * against the highest and the cut-off.
 */
data class SectionsItem(
    val title: String = "",
    val sectionNo: Int? = null,
    val responses: List<ResponsesItem>? = null,
    val isPersonality: Boolean = false,
    val score: Float = 0f,
    val totalMarks: Float = 0f,
    val timeSpent: Float = 0f,
    val totalTimeAllotted: Float = 0f,
    val totalQuesCount: Int = 0,
    val totalAttemptedCount: Int = 0,
    val hasOptionalQuestions: Boolean = false,
    val maxAttemptableCount: Int? = null,
    val couldHaveAttempted: Int? = null,
    val tscore: Double? = null,
    val maxTScore: Double? = null,
    val cutoff: Double? = null,
    val accuracy: Double = 0.0
)
