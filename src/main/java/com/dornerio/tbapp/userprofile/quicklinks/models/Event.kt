/*
 * Gson model pairing an Entity with its created_at string, kept as the raw text received.
 */
package com.dornerio.tbapp.userprofile.quicklinks.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Event(
    @SerializedName("created_at")
    val created_at: String,
    @SerializedName("entity")
    val entity: Entity
)
