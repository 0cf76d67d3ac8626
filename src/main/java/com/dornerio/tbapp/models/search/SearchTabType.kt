package com.dornerio.tbapp.models.search

import androidx.annotation.StringRes

/** A tab of the search results: its id (tests, courses, videos…) and its title. */
data class SearchTabType(
    val id: String,
    @StringRes val title: Int
)
