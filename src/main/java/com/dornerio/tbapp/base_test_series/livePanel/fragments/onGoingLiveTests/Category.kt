package com.dornerio.tbapp.base_test_series.livePanel.fragments.onGoingLiveTests

import androidx.annotation.Keep

/**
 * One exam category of the live panel's filter: its name and how many live tests and quizzes it
 * holds. isSelected comes with the filter (the student follows the category); isChecked marks the
 * category whose tests are shown.
 */
@Keep
data class Category(
    val _id: String = "",
    val name: String = "",
    val testCount: Int = 0,
    val quizCount: Int = 0,
    var isSelected: Boolean = false,
    var isChecked: Boolean = false
)
