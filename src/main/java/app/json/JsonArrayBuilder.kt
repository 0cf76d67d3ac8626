/*
 * Collects elements in order; build copies them, so later adds don't change arrays already built.
 */
package app.json

import elementmap.JsonElement

public class JsonArrayBuilder {
  private val content = mutableListOf<JsonElement>()

  public fun add(element: JsonElement): Boolean {
    content.add(element)
    return true
  }

  public fun build(): JsonArray {
    return JsonArray(content.toList())
  }
}
