package com.dornerio.tbapp.models.testPassSeries.testPassSpecificSeries

import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries

/** The test series of one category of the test pass. */
data class TestPassSpecificCategoryResponse(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(val testSeries: ArrayList<TestSeries>? = null)
}
