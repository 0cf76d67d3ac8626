/*
 * Singleton subtype of SealedBase, shared wherever a fixed marker value is needed.
 */
package app.types

object Sentinel : SealedBase()
