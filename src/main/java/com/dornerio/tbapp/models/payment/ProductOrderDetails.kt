package com.dornerio.tbapp.models.payment

import com.dornerio.tbapp.models.payment.juspay.JusPayAuth
import jh.c_2

/**
 * amount is an Int, so fractional amounts cannot be held here.
 */
data class ProductOrderDetails(
    @c_2("id") val jusPayOrderId: String,
    @c_2("order_id") val orderId: String,
    @c_2("customer_id") val customerId: String,
    @c_2("sid") val studentId: String,
    val currency: String,
    val amount: Int,
    @c_2("juspay") val jusPayAuth: JusPayAuth
)
