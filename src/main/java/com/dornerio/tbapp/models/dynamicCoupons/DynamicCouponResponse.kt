package com.dornerio.tbapp.models.dynamicCoupons

/**
 * The coupons offered on a product.
 */
data class DynamicCouponResponse(
    val success: Boolean = false,
    val data: Data
) {
    data class Data(
        val coupons: List<Coupon> = emptyList()
    )
}
