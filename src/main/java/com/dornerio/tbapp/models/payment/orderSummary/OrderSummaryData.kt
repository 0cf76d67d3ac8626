package com.dornerio.tbapp.models.payment.orderSummary

/** The summary of an order: the products it buys. */
data class OrderSummaryData(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(val bundles: List<Bundle>? = null)
}
