package com.dornerio.tbapp.models.events

/**
 * The details of an e-card (a gift coupon) the student entered: whether the code is valid, the
 * server's message and what the card gives.
 */
data class EventGetEcardDetails(
    val success: Boolean = false,
    val message: String? = null,
    val data: Data? = null
) {
    data class Data(
        val code: String? = null,
        val productId: String? = null,
        val amount: Int = 0
    )
}
