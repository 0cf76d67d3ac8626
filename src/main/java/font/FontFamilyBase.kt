package font

/**
 * Sealed base font family, so no other code can extend it.
 */
sealed class FontFamilyBase : FontFamily(true)
