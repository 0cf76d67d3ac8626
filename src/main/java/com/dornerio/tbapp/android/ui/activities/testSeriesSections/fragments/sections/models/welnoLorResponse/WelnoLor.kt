package com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models.welnoLorResponse

import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest

/** The test suggested to a student in a test series: a test to resume, or one to take next. */
data class WelnoLor(
    val testSeriesSectionTest: TestSeriesSectionTest? = null,
    val testSeriesId: String? = null,
    val isResumbleTest: Boolean = false
)
