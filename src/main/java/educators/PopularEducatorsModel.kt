/*
 * Immutable record that needs an id and a name; its other text fields may be null.
 */
package educators

data class PopularEducatorsModel(
    val educatorId: String,
    val name: String,
    val designation: String?,
    val primaryPitch: String?,
    val photo: String?,
    val coaching: String?
)
