package app.educator.model

/**
 * An educator as a card shows one: id, name and photo, a line of who they are (primaryInfo, then
 * secondaryInfo, e.g. designation and coaching) and a few labelled stats ("Students" → 12000).
 */
data class Educator(
    val educatorId: String,
    val educatorName: String,
    val educatorImage: String? = null,
    val primaryInfo: String? = null,
    val secondaryInfo: String? = null,
    val stats: List<Stat>? = null
) {
    data class Stat(val label: String, val value: Any?)
}
