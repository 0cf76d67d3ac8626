package com.dornerio.tbapp.models.misc

/** Grading constants and helpers shared by tests, quizzes and practice. */
object TestQuizPracticeUtils {
    const val MAMCQ_STATE_SKIPPED = 0
    const val MAMCQ_STATE_ALLCORRECT = 1
    const val MAMCQ_STATE_PARTIALCORRECT = 2
    const val MAMCQ_STATE_INCORRECT = 3

    const val PARTIAL_MARKS_TYPE_PERCO = "perCO"
    const val PARTIAL_MARKS_TYPE_PERCENTCO = "percentCO"

    /** Whether every part of a multi-part option ("1,3") is among the marked ones. */
    fun isSubset(option: String, marked: Array<String>?): Boolean {
        if (marked.isNullOrEmpty()) return false
        val parts = option.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        return parts.isNotEmpty() && parts.all { part -> marked.any { it.trim() == part } }
    }

    fun getMultiCorrectAnswersCommaSeparated(options: Array<String>?): String =
        options?.joinToString(", ") ?: ""
}
