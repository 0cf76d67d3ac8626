/*
 * Gson type token that keeps the Map<String, String> type arguments for generic deserialization.
 */
package app.prinovex

import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<Map<String, String>>()
