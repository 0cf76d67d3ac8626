/*
 * Maps an order reply whose id, order_id, customer_id and sid keys are renamed, with amount held
 * as an Int and the juspay object read as JusPayAuth.
 */
package com.dornerio.tbapp.models.payment

import com.dornerio.tbapp.models.payment.juspay.JusPayAuth
import com.google.gson.annotations.SerializedName

data class ProductOrderDetails(
    @SerializedName("id") val jusPayOrderId: String,
    @SerializedName("order_id") val orderId: String,
    @SerializedName("customer_id") val customerId: String,
    @SerializedName("sid") val studentId: String,
    val currency: String,
    val amount: Int,
    @SerializedName("juspay") val jusPayAuth: JusPayAuth
)
