package com.dornerio.tbapp.models.testSeries.explore

import androidx.annotation.StringRes

/** A section heading of the test series lists, given as a string resource or as plain text. */
data class TestSeriesExploreSectionTitle(
    @StringRes val titleRes: Int = 0,
    val title: String? = null
)
