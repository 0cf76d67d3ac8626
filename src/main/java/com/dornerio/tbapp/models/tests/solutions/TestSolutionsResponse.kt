package com.dornerio.tbapp.models.tests.solutions

/**
 * The solutions list of a test: its name, the section and question rows, the question-type
 * filter rows, whether the test has sections and whether it has no overall analysis.
 */
data class TestSolutionsResponse(
    val testName: String?,
    val questionsList: MutableList<Any>,
    val subjectFilters: MutableList<Any>,
    val isSections: Boolean,
    val hasNoOverAllSection: Boolean = false
) {
    /** The screen's names for the same values. */
    val hasNoOverAllAnalysis: Boolean get() = hasNoOverAllSection
    val shouldShowSectionFilter: Boolean get() = isSections
    val filtersList: MutableList<Any> get() = subjectFilters
}
