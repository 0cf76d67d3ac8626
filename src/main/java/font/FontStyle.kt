package font

/**
 * Whether a font is upright or slanted.
 */
enum class FontStyle {
    Normal,
    Italic
}
