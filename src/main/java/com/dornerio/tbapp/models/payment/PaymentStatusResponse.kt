/*
 * Wraps a payment status reply; its data object is read into paymentStatusDetails through the
 * annotation.
 */
package com.dornerio.tbapp.models.payment

import com.google.gson.annotations.SerializedName

data class PaymentStatusResponse(
    val success: Boolean,
    val curTime: String,
    val message: String,
    @SerializedName("data") val paymentStatusDetails: PaymentStatusDetails
)
