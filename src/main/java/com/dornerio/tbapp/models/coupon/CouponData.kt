package com.dornerio.tbapp.models.coupon

import com.dornerio.tbapp.models.velviRa.Emi

/** A product's price with a coupon applied, its EMI options at that price and the coupon's description. */
data class CouponData(
    val id: String,
    val cost: Int,
    val oldCost: Int,
    val emis: List<Emi>?
) {
    /** The description of the coupon applied to this product, set when the coupon is selected. */
    var couponDesc: String? = null
}
