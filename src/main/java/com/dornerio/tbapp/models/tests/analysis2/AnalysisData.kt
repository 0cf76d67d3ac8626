package com.dornerio.tbapp.models.tests.analysis2

/** The rows of a test's analysis screen, the language the test was saved in, and whether the student already rated it. */
data class AnalysisData(
    val itemsList: MutableList<Any>,
    val savedTestLang: String?,
    val isRatingAlreadyGiven: Boolean
)
