package com.dornerio.tbapp.models.postPaymentSelectScreen

/** The success animation at the top of the post-payment screen, with its caption. */
data class PostPaymentAnnimation(
    val text: String
)
