package com.dornerio.tbapp.models.tests.solutions

import androidx.annotation.StringRes

/**
 * A question-type filter of the solutions ("All Questions", correct, wrong...): its key, whether
 * it is picked, how many questions it holds and its label.
 */
data class QuestionTypeFiltersItem(
    val name: String,
    val value: String,
    val isSelected: Boolean,
    val isAllQues: Boolean,
    val filterCount: String?,
    @StringRes val filterLabelId: Int
) {
    /** The key the solutions are filtered by. */
    val filterName: String
        get() = value

    /** The key that tells one filter from another: its value. */
    val filterId: String
        get() = value
}
