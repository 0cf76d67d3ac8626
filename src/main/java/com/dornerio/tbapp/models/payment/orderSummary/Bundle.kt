package com.dornerio.tbapp.models.payment.orderSummary

/**
 * A product of an order's summary: its name, price (GST included), GST percent and the
 * instalments it is paid in (their numbers).
 */
data class Bundle(
    val name: String,
    val cost: Double,
    val gst: Double = 0.0,
    val emiInstallments: List<Int>? = null
)
