package com.dornerio.tbapp.models.search

/** Posted when a search result is tapped: the search, the product, the tab and the result's position. */
data class SearchClickedEvent(
    val searchId: String,
    val prodId: String,
    val prodName: String,
    val category: String?,
    val position: Int,
    val type: String
)
