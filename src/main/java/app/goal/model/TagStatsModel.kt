/*
 * Pairs a tag's name with its id, both required non-null strings.
 */
package app.goal.model

data class TagStatsModel(
        val tagName: String,
        val tagId: String,
)
