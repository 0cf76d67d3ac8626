/*
 * Holds a literal's raw text and whether it is a string, and writes it as JSON text.
 */
package app.json

import elementmap.JsonElement

/**
 * A string, number or boolean value; a string is written quoted and escaped, the others as they
 * are.
 */
public class JsonLiteral(private val content: String, private val isString: Boolean) : JsonElement() {

  override fun equals(other: Any?): Boolean {
    // Text and kind must both match, so the string "1" differs from the number 1.
    return other is JsonLiteral && other.content == content && other.isString == isString
  }

  override fun hashCode(): Int {
    return 31 * content.hashCode() + isString.hashCode()
  }

  override fun toString(): String {
    if (!isString) return content
    val builder = StringBuilder("\"")
    for (c in content) {
      when (c) {
        '"' -> builder.append("\\\"")
        '\\' -> builder.append("\\\\")
        '\n' -> builder.append("\\n")
        '\r' -> builder.append("\\r")
        '\t' -> builder.append("\\t")
        else -> if (c < ' ') builder.append(String.format("\\u%04x", c.code)) else builder.append(c)
      }
    }
    return builder.append('"').toString()
  }
}
