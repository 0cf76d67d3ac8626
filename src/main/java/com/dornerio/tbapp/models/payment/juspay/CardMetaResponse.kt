package com.dornerio.tbapp.models.payment.juspay

/** What the card's first digits tell: its type (credit or debit), bank, brand and logo. */
data class CardMetaResponse(
    val success: Boolean,
    val metaDetails: CardMetaDetails
) {
    data class CardMetaDetails(
        val id: String? = null,
        val type: String = "",
        val bank: String? = null,
        val brand: String? = null,
        val img: String? = null
    )
}
