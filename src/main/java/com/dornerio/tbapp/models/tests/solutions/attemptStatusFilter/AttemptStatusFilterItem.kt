package com.dornerio.tbapp.models.tests.solutions.attemptStatusFilter

import androidx.annotation.StringRes

/**
 * An attempt-status filter (correct, wrong, skipped...) of a reattempt: its key, whether it is the
 * last of the list, whether it is ticked, and its label.
 */
data class AttemptStatusFilterItem(
    val filterName: String,
    val isLastItem: Boolean,
    var checked: Boolean,
    @StringRes val filterNameToShowInt: Int
) {
    val isChecked: Boolean
        get() = checked
}
