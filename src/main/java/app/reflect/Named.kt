package app.reflect

/**
 * An element that has a name.
 */
public interface Named {

    /**
     * The name of this element.
     */
    public val name: String
}
