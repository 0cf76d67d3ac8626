package analytics

/**
 * A search and the results it showed, grouped by type, as posted to the search analytics service.
 */
data class SearchResultEvent(
    val searchTab: String? = null,
    val timestamp: Long = 0L,
    val page: Int? = null,
    val searchPage: String? = null,
    val clientId: String? = null,
    val userId: String? = null,
    val appId: String? = null,
    val term: String? = null,
    val sourceOfSearch: String? = null,
    val hitsPerPage: Int? = null,
    val searchID: String? = null,
    val lang: String? = null,
    val groups: List<EventGroup>? = null,
    val referPage: String? = null,
    val searchVersion: String? = null
)
