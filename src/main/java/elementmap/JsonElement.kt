package elementmap

/** Base of the elements that a [JsonObjectBuilder] collects into a [JsonObject]. */
public abstract class JsonElement {
  public companion object
}
