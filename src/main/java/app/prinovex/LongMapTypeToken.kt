/*
 * Gson type token that keeps the Map<String, Long> type arguments for generic deserialization.
 */
package app.prinovex

import com.google.gson.reflect.TypeToken

class LongMapTypeToken : TypeToken<Map<String, Long>>()
