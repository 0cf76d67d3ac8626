package com.dornerio.tbapp.models.payment.instalment

/** The instalment plan created before a payment, or why it was not. */
data class EMICreateResponse(
    val success: Boolean = false,
    val message: String? = null,
    val data: InstalmentDetails? = null,
)
