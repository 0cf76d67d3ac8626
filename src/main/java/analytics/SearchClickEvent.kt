package analytics

/**
 * A click on a search result, as posted to the search analytics service: which result (doc,
 * docId, or parentId and prodId), where it stood, and the search it came from.
 */
data class SearchClickEvent(
    val section: String? = null,
    val position: Int? = null,
    val searchTab: String? = null,
    val doc: String? = null,
    val timestamp: Long = 0L,
    val indexPosition: Int? = null,
    val searchPage: String? = null,
    val docId: String? = null,
    val searchID: String? = null,
    val parentId: String? = null,
    val prodId: String? = null,
    val userId: String? = null,
    val clientId: String? = null
)
