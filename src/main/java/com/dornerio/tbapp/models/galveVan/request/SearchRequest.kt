package com.dornerio.tbapp.models.galveVan.request

/**
 * A study search: the text searched and the screen searched in.
 */
data class SearchRequest(
    val query: String?,
    val screenType: Int?
)
