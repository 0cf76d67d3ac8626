package extensions

/**
 * Turns a `when` used as a statement into an expression, so the compiler insists that every case
 * is handled.
 */
val <T> T.exhaustive: T
    get() = this
