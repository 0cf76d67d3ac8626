/*
 * Wraps any throwable as the cause of a RuntimeException.
 */
package app.error

class WrappedRuntimeException(e: Throwable) : RuntimeException(e)
