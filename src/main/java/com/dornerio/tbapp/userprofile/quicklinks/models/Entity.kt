/*
 * Gson model of what an event refers to: its action, name, id and display text, plus a nested Cta
 * and Icon.
 */
package com.dornerio.tbapp.userprofile.quicklinks.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Entity(
    @SerializedName("action")
    val action: String,
    @SerializedName("cta")
    val cta: Cta,
    @SerializedName("display_text")
    val display_text: String,
    @SerializedName("icon")
    val icon: Icon,
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String
)
