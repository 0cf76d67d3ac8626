package com.dornerio.tbapp.base_test_series.livePanel.fragments.onGoingLiveTests

import androidx.annotation.Keep

/** One group of the live panel's filter: the exam categories the student can pick from. */
@Keep
data class FilterCategory(
    val title: String?,
    val items: List<Category>
)
