package com.dornerio.tbapp.models.testSeries.cylaTix

import androidx.annotation.Keep

/** A list of test categories under a heading. */
@Keep
data class TestCategoryResponse(
    val title: String?,
    val data: List<TestCategoryData>?
)
