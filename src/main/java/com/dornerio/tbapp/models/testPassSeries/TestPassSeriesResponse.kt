package com.dornerio.tbapp.models.testPassSeries

/** The categories of the test pass's test series. */
data class TestPassSeriesResponse(
    val success: Boolean = false,
    val data: ArrayList<TestPassSeriesData>
)
