package com.dornerio.tbapp.models.payment

/**
 * A way of paying (cards, net banking, UPI, wallets): its title, its type, how its partners are
 * laid out ("thumb" or a list) and the partners offered.
 */
data class PaymentMedium(
    val title: String,
    val paymentUiType: String,
    val uiLayout: String,
    val cardItems: List<PaymentUI> = emptyList()
)
