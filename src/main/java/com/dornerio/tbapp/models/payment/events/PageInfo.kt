package com.dornerio.tbapp.models.payment.events

/** Where a payment was started from and what it was for, as the initiate-payment event sends it. */
data class PageInfo(
    val from: String,
    val to: String
)
