package app.reflect

/**
 * A named element that declares its own [hashCode].
 */
public interface NamedInvocable<T> : Named {

    public val typeName: String

    /**
     * Redeclared here so hashCode is part of this interface's own contract.
     */
    public override fun hashCode(): Int
}
