/*
 * Function type with one contravariant parameter whose invoke returns R.
 */
package app.functions

interface Function1<in P1, out R> : Function<R> {
    operator fun invoke(p1: P1): R
}
