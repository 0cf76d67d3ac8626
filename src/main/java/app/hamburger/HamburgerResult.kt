package app.hamburger

/**
 * The outcome of loading the hamburger menu's data: the response, or the error that stopped it.
 */
sealed class HamburgerResult {
    data class Success(val value: Any?) : HamburgerResult()
    data class Error(val value: Throwable) : HamburgerResult()
}
