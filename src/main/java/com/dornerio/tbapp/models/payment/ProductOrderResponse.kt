package com.dornerio.tbapp.models.payment

import com.google.gson.annotations.SerializedName

/** The answer to ordering a paid product: the order (ids, amount, Juspay token), or error_code when it failed. */
data class ProductOrderResponse(
    val success: Boolean = false,
    val data: ProductOrderDetails? = null,
    @SerializedName("error_code") val errorCode: String? = null
)
