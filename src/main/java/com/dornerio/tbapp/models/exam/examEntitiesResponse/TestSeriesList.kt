package com.dornerio.tbapp.models.exam.examEntitiesResponse

import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries

/**
 * A list of test series: as the server sends it only the series; a landing page adds its
 * heading, sub-heading and image.
 */
data class TestSeriesList(
    val heading: String = "",
    val subHeading: String = "",
    val testSeries: List<TestSeries>?,
    val imageUrl: String = ""
)
