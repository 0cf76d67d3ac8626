package com.dornerio.tbapp.models.coupon

import com.dornerio.tbapp.models.velviRa.Emi

/** A product's price with a coupon applied, and its EMI options at that price. */
data class CouponData(
    val id: String,
    val cost: Int,
    val oldCost: Int,
    val emis: List<Emi>?
)
