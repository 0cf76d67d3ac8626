package com.dornerio.tbapp.models.payment.juspay

/** The client token the Juspay SDK is started with, and when it expires. */
data class JusPayAuthResponse(
    val success: Boolean = false,
    val data: JusPayAuth? = null
)
