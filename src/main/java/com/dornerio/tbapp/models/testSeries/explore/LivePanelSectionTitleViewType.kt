package com.dornerio.tbapp.models.testSeries.explore

import androidx.annotation.StringRes

/** The heading above the live tests or quizzes panel; type is "TEST" or "QUIZ". */
data class LivePanelSectionTitleViewType(
    @StringRes val title: Int,
    val type: String
)
