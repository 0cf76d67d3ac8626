/*
 * Wraps a nullable, untyped, read-only item list that has no default.
 */
package educators

data class PopularEducatorsSectionModel(
    val items: List<Any>?,
)
