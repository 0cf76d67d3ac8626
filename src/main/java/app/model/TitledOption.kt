package app.model

/**
 * A course offered by title: whether it can be opened (enabled) and whether it is the selected
 * one.
 */
data class TitledOption(
    val title: String,
    val isEnabled: Boolean,
    val isSelected: Boolean
)
