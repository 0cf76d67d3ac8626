package com.dornerio.tbapp.models.payment.card

/** A card the student typed in: its number, expiry month and year, and CVV. */
data class NewCardDetails(
    val cardNo: String,
    val month: String,
    val year: String,
    val cvv: String
)
