/*
 * Produces a value of type T on demand, taking no arguments.
 */
package app.supply;

public interface Supplier<T> {
    T get();
}
