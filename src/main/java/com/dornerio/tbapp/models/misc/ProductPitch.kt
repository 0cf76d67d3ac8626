/*
 * Model with display text and an icon, plus an optional list of images.
 */
package com.dornerio.tbapp.models.misc

import androidx.annotation.Keep

@Keep
data class ProductPitch(
    val heading: String,
    val count: String,
    val subHeading: String,
    val icon: String,
    var type : String = "",
    var images : List<ProductPitchImages>?
)
