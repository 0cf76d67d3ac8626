package com.dornerio.tbapp.models.payment.juspay

import com.google.gson.annotations.SerializedName

/** The client token the Juspay SDK is started with, and when it expires. */
data class JusPayAuthResponse(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(
        @SerializedName("client_auth_token") val clientAuthToken: String? = null,
        @SerializedName("client_auth_token_expiry") val clientAuthTokenExpiry: String? = null
    )
}
