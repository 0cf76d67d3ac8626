package com.dornerio.tbapp.models.payment

import com.google.gson.annotations.SerializedName

/** The payment media and partners offered for one product. */
data class PaymentPartnersResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("data") val data: PaymentPartnersDetails? = null
)
