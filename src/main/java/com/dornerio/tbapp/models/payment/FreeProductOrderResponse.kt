package com.dornerio.tbapp.models.payment

/** The answer to ordering a free product: whether it was granted, with the server's message. */
data class FreeProductOrderResponse(
    val success: Boolean = false,
    val message: String? = null
)
