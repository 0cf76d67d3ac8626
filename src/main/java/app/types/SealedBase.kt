/*
 * Sealed root; its subclasses must live in this package.
 */
package app.types

sealed class SealedBase
