package com.dornerio.tbapp.models.viewType

/** A coupon row: its code and what it gives, and whether it is applied. */
data class CouponItem(
    val code: String,
    val description: String?,
    var isApplied: Boolean = false
)
