package com.dornerio.tbapp.models.analytics

/** A click on a search result: the item clicked and the kind of click, e.g. "search_test_click". */
data class SearchAnalyticsEvent(
    val data: Any,
    val type: String
)
