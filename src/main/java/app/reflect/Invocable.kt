package app.reflect

/**
 * An entity that can be invoked with arguments.
 *
 * @param R the return type of the invocation
 */
public interface Invocable<R> {

    /**
     * Calls the invocable entity with the specified [args] and returns its result.
     */
    public fun call(vararg args: Any?): R
}
