package elementmap

/** Element whose string form is its [label].  */
public sealed class NamedElement : JsonElement() {
  public companion object

  public abstract fun label(): String

  /**
   * String form always comes from label, so subclasses change it only there.
   */
  override fun toString(): String {
    return label()
  }
}
