package app.reflect

/**
 * Represents a property with getter of type [V] for an instance of type [T].
 */
public interface Property<T, V> : ValueInvocable<V>, (T) -> V {

    /**
     * Returns the value of the property for the given object.
     */
    public fun get(instance: T): V



    /**
     * Returns the getter of this property.
     */
    public val accessor: PropertyAccessor<T, V>

    /**
     * Represents the getter of the property.
     */
    public interface PropertyAccessor<T, V> : FunctionInvocable<V>, (T) -> V
}
