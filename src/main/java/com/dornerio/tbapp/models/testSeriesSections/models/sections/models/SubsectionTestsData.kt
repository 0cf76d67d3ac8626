package com.dornerio.tbapp.models.testSeriesSections.models.sections.models

import androidx.annotation.Keep

/** The data of one page of a subsection's tests. */
@Keep
data class SubsectionTestsData(
    val tests: List<TestSeriesSectionTest>? = null
)
