/*
 * Property that also declares itself a ValueInvocable of V.
 */
package app.reflect

public interface Variable<T, V> : Property<T, V>, ValueInvocable<V>
