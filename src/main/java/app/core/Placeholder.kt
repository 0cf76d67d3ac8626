package app.core

/**
 * Single static no-op entry point; the body is empty and returns nothing.
 */
object Placeholder {

    /** Does nothing. */
    @JvmStatic
    fun noOp() {
    }
}
