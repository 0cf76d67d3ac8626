package com.dornerio.tbapp.models.supergroup.bannerDetails

/**
 * A banner of an exam category page: its key, picture and link, the product and promotion it
 * advertises, and its countdown (whether it is "Active", its start, end and text).
 */
data class Banner(
    val key: String? = null,
    val image: String? = null,
    val deeplink: String? = null,
    val productId: String? = null,
    val productName: String? = null,
    val promotionName: String? = null,
    val promotionType: String? = null,
    val timerActive: String? = null,
    val timerStartTime: String? = null,
    val timerEndTime: String? = null,
    val timerText: String? = null
)
