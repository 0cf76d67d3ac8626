/*
 * Function type with no parameters whose invoke returns a covariant result.
 */
package app.functions

interface Function0<out R> : Function<R> {
    operator fun invoke(): R
}
