package elementmap

/** Base of the elements that a [JsonObjectBuilder] collects into a [JsonObject]. */
public sealed class JsonElement {
  public companion object
}
