/*
 * Collects elements by key in insertion order and wraps them in a JsonObject.
 */
package elementmap

public class JsonObjectBuilder {
  private val elements = LinkedHashMap<String, JsonElement>()

  public fun snapshot(): JsonObject {
    return JsonObject(elements)
  }

  /**
   * Returns the element previously under key, or null.
   */
  public fun put(key: String, element: JsonElement): JsonElement? {
    return elements.put(key, element)
  }
}
