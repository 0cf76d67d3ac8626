/*
 * Gson maps the short JSON keys status, transaction and firsttimepaid onto these renamed
 * properties.
 */
package com.dornerio.tbapp.models.payment

import com.google.gson.annotations.SerializedName

data class PaymentStatusDetails(
    @SerializedName("status") val paymentStatus: String,
    @SerializedName("transaction") val transactionId: String,
    @SerializedName("firsttimepaid") val firstTimePaid: Boolean
)
