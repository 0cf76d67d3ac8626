package com.dornerio.tbapp.models.galveVan.response

import com.dornerio.tbapp.models.search.SearchResults

/** A page of the results of searching one kind of learning item, with the search's id. */
data class SearchResponse(
    val searchId: String? = null,
    val results: SearchResults? = null
)
