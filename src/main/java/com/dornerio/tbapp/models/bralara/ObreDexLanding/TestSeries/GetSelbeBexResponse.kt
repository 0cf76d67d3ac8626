package com.dornerio.tbapp.models.bralara.ObreDexLanding.TestSeries

import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries

/** The test series of a goal. */
data class GetSelbeBexResponse(
    val success: Boolean,
    val data: Data?
) {
    data class Data(val testSeries: List<TestSeries>?)
}
