package font

/**
 * A family of fonts. canLoadSynchronously tells whether its fonts can be loaded on the calling
 * thread (resource fonts can).
 */
sealed class FontFamily(val canLoadSynchronously: Boolean)
