package com.dornerio.tbapp.models.testPassSeries

/** A category of the test pass's test series, shown as a tab: its id and name. */
data class TestPassSeriesData(
    val categoryId: String,
    val categoryName: String = ""
)
