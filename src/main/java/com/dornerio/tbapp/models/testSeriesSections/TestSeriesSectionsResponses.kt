package com.dornerio.tbapp.models.testSeriesSections

import com.dornerio.tbapp.models.testSeriesSections.models.TestSeriesResponse

/**
 * What the test series page shows: the series, and the pass offered with it (a TBPass or a
 * course pass), when there is one.
 */
data class TestSeriesSectionsResponses(
    val testSeriesResponse: TestSeriesResponse,
    val tbPassItems: Any?
)
