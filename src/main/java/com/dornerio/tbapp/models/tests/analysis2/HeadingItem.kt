package com.dornerio.tbapp.models.tests.analysis2

import androidx.annotation.StringRes

/** A section heading of the test analysis page, optionally with a "view all" and its target. */
data class HeadingItem(
    @StringRes val title: Int,
    val showViewAll: Boolean,
    val viewAllData: Any?
)
