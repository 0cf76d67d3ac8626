package com.dornerio.tbapp.models.search

/**
 * The results of searching everything for a term, with the search's id and version; the screen
 * sets the term and the page the search was made on.
 */
data class GlobalSearchResponse(
    val success: Boolean = false,
    val data: Data? = null
) {
    var term: String? = null
    var searchPage: String? = null

    data class Data(
        val searchId: String? = null,
        val searchVersion: String? = null,
        val results: SearchResults? = null
    )
}
