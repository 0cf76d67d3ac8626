/*
 * Keeps entries in insertion order; putting a key again replaces its value in place, and build
 * copies the map.
 */
package app.json

import elementmap.JsonElement
import elementmap.JsonObject

public class JsonObjectBuilder {
  private val content = LinkedHashMap<String, JsonElement>()

  public fun put(key: String, element: JsonElement): JsonElement? {
    return content.put(key, element)
  }

  public fun build(): JsonObject {
    return JsonObject(LinkedHashMap(content))
  }
}
