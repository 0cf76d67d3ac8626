package com.dornerio.tbapp.analytics.analytics_events.attributes

/**
 * A goal subscription bought: the transaction, coupon and amounts, the product and goal, the
 * payment platform and the plan's duration.
 */
class PurchasedZalteTiaEventAttributes(
    val transactionId: String?,
    val couponCode: String?,
    val finalTotal: Any?,
    val productId: String?,
    val productName: String?,
    val total: Any?,
    val platform: String?,
    val revenue: Any?,
    val goalName: String?,
    val goalId: String?,
    val duration: Any?
)
