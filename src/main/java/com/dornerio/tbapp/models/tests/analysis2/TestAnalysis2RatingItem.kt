package com.dornerio.tbapp.models.tests.analysis2

/** The "rate this test" card of the analysis page. */
data class TestAnalysis2RatingItem(
    val testId: String,
    val testName: String
)
