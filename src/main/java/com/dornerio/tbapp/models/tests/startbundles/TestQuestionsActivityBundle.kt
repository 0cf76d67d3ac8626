package com.dornerio.tbapp.models.tests.startbundles

import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest

/**
 * What starting a test from a test series row carries: the test, whether its instructions are
 * shown first (a new attempt) and the label of where it was started from.
 */
data class TestQuestionsActivityBundle(
    val testSeries: TestSeriesSectionTest,
    val showInstructions: Boolean,
    val label: String
)
