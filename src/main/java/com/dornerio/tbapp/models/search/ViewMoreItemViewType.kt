package com.dornerio.tbapp.models.search

import androidx.annotation.StringRes

/** A "view more" row under a list: its label, what it opens, and how many more there are. */
data class ViewMoreItemViewType(
    @StringRes val stringResId: Int = 0,
    val title: String = "",
    val type: String = "",
    val showViewMore: Boolean = true,
    val viewMoreCount: Int = 0,
) {
    /** The row stands for the list of its type, so the type identifies it. */
    val id: String get() = type
}
