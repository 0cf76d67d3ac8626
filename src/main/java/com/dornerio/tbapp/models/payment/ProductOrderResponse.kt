package com.dornerio.tbapp.models.payment

import com.google.gson.annotations.SerializedName

/**
 * An order made for a paid product: its ids, the amount and currency, and the token the Juspay
 * checkout is opened with (with its expiry); error_code when the order failed.
 */
data class ProductOrderResponse(
    val id: String? = null,
    @SerializedName("order_id") val orderId: String? = null,
    @SerializedName("customer_id") val customerId: String? = null,
    val sid: String? = null,
    val currency: String? = null,
    val amount: Double? = null,
    val juspay: Juspay? = null,
    @SerializedName("error_code") val errorCode: String? = null
) {
    data class Juspay(
        @SerializedName("client_auth_token") val clientAuthToken: String? = null,
        @SerializedName("client_auth_token_expiry") val clientAuthTokenExpiry: String? = null
    )
}
