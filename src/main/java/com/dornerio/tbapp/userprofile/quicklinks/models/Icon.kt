/*
 * Gson model holding an icon's two strings, read from the JSON keys dark and light.
 */
package com.dornerio.tbapp.userprofile.quicklinks.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Icon(
    @SerializedName("dark")
    val `dark`: String,
    @SerializedName("light")
    val light: String
)
