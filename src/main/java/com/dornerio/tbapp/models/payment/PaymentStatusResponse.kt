package com.dornerio.tbapp.models.payment

import jh.c_2

/**
 * curTime stays a String, with no time parsing in this class.
 */
data class PaymentStatusResponse(
    val success: Boolean,
    val curTime: String,
    val message: String,
    @c_2("data") val paymentStatusDetails: PaymentStatusDetails
)
