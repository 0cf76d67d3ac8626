package com.dornerio.tbapp.models.tests.solutions.drawer

/**
 * A section header of the solutions drawer: its title, the percent of its questions attempted
 * (the repositories count correct, incorrect and overtime answers), how many of its questions are
 * saved, its counts (partially correct only for multiple-answer tests) and whether
 * it is open.
 */
data class TestSolutionNavDrawerSectionItem(
    val sectionTitle: String,
    val attemptedPercentage: Int,
    var savedCount: Int,
    val correctCount: Int,
    val incorrectCount: Int,
    val partiallyCorrectCount: Int?,
    val unattemptCount: Int,
    var isOpened: Boolean
)
