package com.dornerio.tbapp.repo.repositories

import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps Map<String, Long> available at runtime for Gson.
 */
internal class LongMapTypeToken : TypeToken<Map<String, Long>>()
