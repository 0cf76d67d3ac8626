/*
 * Declares a singleton object with no members or state.
 */
package holders

object EmptyHolder
