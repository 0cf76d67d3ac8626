package com.dornerio.tbapp.models.payment.wallet

/** A wallet the student can pay from: whether it is linked, its token and its balance. */
data class WalletStatus(
    val wallet: String,
    val token: String,
    val isLinked: Boolean,
    val currentBalance: Int,
    val id: String
) {
    val linked: Boolean
        get() = isLinked
}
