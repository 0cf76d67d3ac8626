package com.dornerio.tbapp.models.search

/**
 * A page of the results of searching one kind of item for a term (skip and limit give the page),
 * with the search's id and version; the screen sets the term and the page it was made on.
 */
data class IndividualSearchResponse(
    val success: Boolean = false,
    val data: GlobalSearchResponse.Data? = null
) {
    var term: String? = null
    var searchPage: String? = null
    var skip: Int = 0
    var limit: Int = 0
}
