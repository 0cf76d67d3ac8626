package com.dornerio.tbapp.models.testSeries.explore

import androidx.annotation.StringRes

/** The heading above the student's exams, with a "view all". */
data class YourExamsSectionTitleViewAllViewType(@StringRes val title: Int)
