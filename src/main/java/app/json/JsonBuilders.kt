package app.json

import elementmap.JsonElement

private fun literal(value: Any?, isString: Boolean): JsonElement {
  return if (value == null) JsonNull else JsonLiteral(value.toString(), isString)
}

/** Puts a string value, or null when value is null. */
public fun JsonObjectBuilder.putString(key: String, value: String?): JsonElement? {
  return put(key, literal(value, true))
}

/** Puts a boolean value, or null when value is null. */
public fun JsonObjectBuilder.putBoolean(key: String, value: Boolean?): JsonElement? {
  return put(key, literal(value, false))
}

/** Puts the object that builderAction fills. */
public fun JsonObjectBuilder.putObject(key: String, builderAction: JsonObjectBuilder.() -> Unit): JsonElement? {
  return put(key, JsonObjectBuilder().apply(builderAction).build())
}

/** Puts the array that builderAction fills. */
public fun JsonObjectBuilder.putArray(key: String, builderAction: JsonArrayBuilder.() -> Unit): JsonElement? {
  return put(key, JsonArrayBuilder().apply(builderAction).build())
}

/** Adds a number, or null when value is null. */
public fun JsonArrayBuilder.addInt(value: Int?): Boolean {
  return add(literal(value, false))
}

/** Adds a string, or null when value is null. */
public fun JsonArrayBuilder.addString(value: String?): Boolean {
  return add(literal(value, true))
}
