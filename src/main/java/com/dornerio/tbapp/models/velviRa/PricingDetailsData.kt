package com.dornerio.tbapp.models.velviRa

/** The price row of a course: the old and new price, and whether a coupon made the difference. */
data class PricingDetailsData(
    val isCouponApplied: Boolean,
    val oldPrice: Int?,
    val newPrice: Int
)
