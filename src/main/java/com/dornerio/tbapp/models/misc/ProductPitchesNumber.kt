/*
 * Holds display text and an icon, with a deeplink that may be null.
 */
package com.dornerio.tbapp.models.misc

import androidx.annotation.Keep

@Keep
data class ProductPitchesNumber(
    val heading : String,
    val count : String,
    val icon : String,
    val deeplink: String? = null
)
