package com.dornerio.tbapp.models.coupon

/** The answer to applying a coupon: the products it applies to and what it gives. */
data class CouponCodeResponse(
    val success: Boolean,
    val message: String?,
    val curTime: String?,
    var couponCode: String,
    val couponCodeDetails: CouponCodeDetails
) {
    data class CouponCodeDetails(
        val couponData: List<CouponData>,
        val couponMetaInfo: CouponMetaInfo
    )

    /** The coupon's description and discount, e.g. type "percent" with value 20. */
    data class CouponMetaInfo(
        val couponDesc: String?,
        val discountType: String?,
        val discountValue: Int
    )
}
