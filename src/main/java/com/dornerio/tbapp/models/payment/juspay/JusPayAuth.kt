package com.dornerio.tbapp.models.payment.juspay

import com.google.gson.annotations.SerializedName

/** The token the Juspay checkout of an order is opened with, and when it expires. */
data class JusPayAuth(
    @SerializedName("client_auth_token") val clientAuthToken: String? = null,
    @SerializedName("client_auth_token_expiry") val clientAuthTokenExpiry: String? = null
)
