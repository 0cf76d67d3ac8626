package com.dornerio.tbapp.models.tests.solutions

/**
 * A section header of the solutions list: its name and how many questions it shows; under the
 * unattempted filter, how many more could have been attempted and whether it has optional
 * questions.
 */
data class TestSolutionSectionItem(
    val sectionName: String?,
    val sectionDetails: String
) {
    var couldHaveAttempted: Int = 0
    var hasOptionalQuestions: Boolean? = null
}
