/*
 * Gson fills these by name; the two descriptions and info may be null, while the other strings are
 * typed non-null.
 */
package com.dornerio.tbapp.models.payment

import com.google.gson.annotations.SerializedName

data class PaymentUI(
    val ppid: String,
    val img: String,
    val title: String,
    val shortTitle: String,
    val description: String?,
    val shortDescription: String?,
    @SerializedName("info") val info: PaymentUiInfo?
)
