/*
 * Invocable whose call result is a value of type V.
 */
package app.reflect

public interface ValueInvocable<V> : Invocable<V>
