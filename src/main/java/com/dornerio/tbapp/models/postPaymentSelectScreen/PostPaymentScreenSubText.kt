package com.dornerio.tbapp.models.postPaymentSelectScreen

/** The call to action of the post-payment screen: its text and icon and the product it opens. */
data class PostPaymentScreenSubText(
    val text: String,
    val icon: Int,
    val productId: String?,
    val productTitles: String?,
    val isSelectPurchase: Boolean
)
