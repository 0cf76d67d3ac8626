package com.dornerio.tbapp.models.utils

import com.google.gson.Gson

/**
 * Turns the app's models into JSON text (e.g. an event's attributes sent with a background job).
 */
object SerializeDeserializeUtil {
    private val gson = Gson()

    @JvmStatic
    fun serializeToJson(value: Any?): String = gson.toJson(value)
}
