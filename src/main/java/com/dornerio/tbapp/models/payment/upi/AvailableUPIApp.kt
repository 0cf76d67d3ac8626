package com.dornerio.tbapp.models.payment.upi

/** A UPI app installed on the phone: its package and its name. */
data class AvailableUPIApp(
    val packageName: String,
    val appName: String
)
