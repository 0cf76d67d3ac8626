/*
 * Process-wide, thread-safe map from a string key to a JSON object; nothing here ever removes
 * entries.
 */
package session

import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

object SessionCache {
    private val cache = ConcurrentHashMap<String, JSONObject>()

    fun get(accessToken: String): JSONObject? = cache[accessToken]

    fun put(key: String, value: JSONObject) {
        cache[key] = value
    }

}
