package app.galvevan.models

/**
 * A section header among the search results, e.g. above the videos or the tests found; it is not
 * itself a result.
 */
data class SearchResultHeader(val title: String)
