package com.dornerio.tbapp.models.payment

/** What the server says of a payment partner: its name and whether it is offered now. */
data class PaymentPartnerInfoResponse(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(
        val name: String? = null,
        val isActive: Boolean = false
    )
}
