package com.dornerio.tbapp.models.viewType

import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries

/** A row of a test series the student has attempted tests of. */
data class AttemptedTestSeriesViewType(val testSeries: TestSeries)
