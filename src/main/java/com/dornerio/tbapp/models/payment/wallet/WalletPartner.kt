package com.dornerio.tbapp.models.payment.wallet

/**
 * A wallet offered on the payment screen: its payment method, whether it must be linked before
 * paying, and whether its app is on the phone (null when that is not known).
 */
data class WalletPartner(
    val paymentMethod: String,
    val shouldLink: Boolean,
    val sdkPresent: Boolean?
)
