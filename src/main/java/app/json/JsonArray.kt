package app.json

import elementmap.JsonElement

/** Array element: its items in the order they were added; the string form is the JSON array text. */
public class JsonArray(private val content: List<JsonElement>) :
  JsonElement(), List<JsonElement> by content {

  override fun equals(other: Any?): Boolean {
    return content == other
  }

  override fun hashCode(): Int {
    return content.hashCode()
  }

  override fun toString(): String {
    return content.joinToString(separator = ",", prefix = "[", postfix = "]")
  }
}
