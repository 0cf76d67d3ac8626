package com.dornerio.tbapp.models.testSeriesSections.models

import androidx.annotation.Keep

/** The server's reply with one test series. */
@Keep
data class TestSeriesResponse(
    val success: Boolean?,
    val testSeries: TestSeries
)
