/*
 * Combines Invocable's call with Kotlin's Function type, both returning R.
 */
package app.reflect

public interface FunctionInvocable<R> : Invocable<R>, Function<R>
