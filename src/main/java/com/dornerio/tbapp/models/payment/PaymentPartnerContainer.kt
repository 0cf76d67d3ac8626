package com.dornerio.tbapp.models.payment

import com.dornerio.tbapp.models.payment.wallet.WalletPartner
import com.google.gson.annotations.SerializedName

/**
 * The payment partners behind the payment media, each keyed by its ppid: the UPI apps, the wallets
 * and the net banking banks.
 */
data class PaymentPartnerContainer(
    @SerializedName("upi") val upi: Map<String, UpiPartner>? = null,
    @SerializedName("wallet") val wallet: Map<String, WalletPartner>? = null,
    @SerializedName("netbanking") val netbanking: Map<String, NetbankingPartner>? = null
) {
    /** A UPI app to pay with: its package name and the note shown with the payment. */
    data class UpiPartner(
        val payWithApp: String,
        val displayNote: String
    )

    /** A bank to pay through: its payment method. */
    data class NetbankingPartner(
        val paymentMethod: String
    )
}
