package com.dornerio.tbapp.models.tests.solutions.drawer

/**
 * A section header of the solutions drawer: its title, accuracy (percent), how many of its
 * questions are saved, its counts (partially correct only for multiple-answer tests) and whether
 * it is open.
 */
data class TestSolutionNavDrawerSectionItem(
    val sectionTitle: String,
    val accuracy: Int,
    var savedCount: Int,
    val correctCount: Int,
    val incorrectCount: Int,
    val partiallyCorrectCount: Int?,
    val unattemptCount: Int,
    var isOpened: Boolean
)
