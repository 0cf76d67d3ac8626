package elementmap

/**
 * Object element: its entries keep the order in which the builder put them; the string form is
 * the JSON object text with each key quoted.
 */
public class JsonObject(private val content: Map<String, JsonElement>) :
  JsonElement(), Map<String, JsonElement> by content {

  override fun equals(other: Any?): Boolean {
    return content == other
  }

  override fun hashCode(): Int {
    return content.hashCode()
  }

  override fun toString(): String {
    return content.entries.joinToString(separator = ",", prefix = "{", postfix = "}") { (key, value) ->
      quote(key) + ":" + value
    }
  }

  private fun quote(key: String): String = app.json.JsonLiteral(key, true).toString()
}
