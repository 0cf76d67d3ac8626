package app.utils

/**
 * Values a screen hands on to the next ones for as long as the app runs (such as the title of the
 * notes being read).
 */
object SessionStore {
    private val values = HashMap<String, String>()

    /** Stores the value under the key; a null value stores the default. */
    fun put(key: String, value: String?, default: String) {
        values[key] = value ?: default
    }
}
