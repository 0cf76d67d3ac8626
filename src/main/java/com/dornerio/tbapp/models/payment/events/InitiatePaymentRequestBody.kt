package com.dornerio.tbapp.models.payment.events

/** The body of the initiate-payment event: the product, its price and coupon, and the page. */
data class InitiatePaymentRequestBody(
    val id: String,
    val type: String,
    val title: String,
    val couponCode: String,
    val cost: Int,
    val goalName: String,
    val goalId: String,
    val pageInfo: PageInfo
)
