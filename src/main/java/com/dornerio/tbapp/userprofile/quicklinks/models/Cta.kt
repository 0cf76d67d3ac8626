/*
 * Gson model of a call to action: a deeplink plus the text shown for it.
 */
package com.dornerio.tbapp.userprofile.quicklinks.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Cta(
    @SerializedName("deeplink")
    val deeplink: String,
    @SerializedName("text")
    val text: String
)
