package app.model.goal

/**
 * Only caltaZaId is required. The title, features and photo may be null.
 */
data class GoalCaltaZaUIModel(
    val caltaZaId: String,
    val caltaZaTitle: String?,
    val features: String?,
    val photo: String?
) {
    /** The series banner, under the name the pitch dialog reads it by. */
    val imageUrl: String?
        get() = photo
}
