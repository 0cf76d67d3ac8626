package com.dornerio.tbapp.models.payment

import jh.c_2

/**
 * firstTimePaid is a non-null Boolean, so it has no unknown state.
 */
data class PaymentStatusDetails(
    @c_2("status") val paymentStatus: String,
    @c_2("transaction") val transactionId: String,
    @c_2("firsttimepaid") val firstTimePaid: Boolean
)
