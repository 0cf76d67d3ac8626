/*
 * Holds an optional count and type pair, both null by default.
 */
package educators

data class EducatorPitchPoint(
    val count: String? = null,
    val type: String? = null
)
