package com.dornerio.tbapp.models.testSeries.explore

import androidx.annotation.StringRes

/** The heading above the enrolled exams, with a "view all". */
data class EnrolledExamsSectionTitleViewAllViewType(@StringRes val title: Int)
