package analytics

/**
 * The ids of the search results of one type ("course", "video", …).
 */
data class EventGroup(
    val type: String?,
    val ids: List<String?>?
)
