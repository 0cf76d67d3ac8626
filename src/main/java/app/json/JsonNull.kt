package app.json

import elementmap.JsonElement

/** The JSON null value. */
public object JsonNull : JsonElement() {
  override fun toString(): String {
    return "null"
  }
}
