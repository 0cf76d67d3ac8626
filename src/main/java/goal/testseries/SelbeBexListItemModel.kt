/*
 * Holds one test series list entry, where the count, highlights and photo may be null.
 */
package goal.testseries

data class SelbeBexListItemModel(
    val testSeriesId: String,
    val testSeriesName: String,
    val testsCount: String?,
    val highlights: List<String>?,
    val photo: String?
)
