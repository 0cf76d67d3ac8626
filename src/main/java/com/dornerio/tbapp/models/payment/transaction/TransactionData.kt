package com.dornerio.tbapp.models.payment.transaction

/** A page of the student's payments. */
data class TransactionData(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(val transactions: List<Transaction>? = null)
}
