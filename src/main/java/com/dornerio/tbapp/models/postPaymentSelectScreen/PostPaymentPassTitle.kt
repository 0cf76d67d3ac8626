package com.dornerio.tbapp.models.postPaymentSelectScreen

/** The title of the post-payment screen for a pass: the date the pass is valid till. */
data class PostPaymentPassTitle(
    val expiryDate: String?
)
