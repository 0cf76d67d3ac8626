package com.dornerio.tbapp.models.dynamicCoupons

/**
 * A coupon offered on a product: its code, its short and long description, its image, and
 * whether the student has applied it (set by the screen).
 */
data class Coupon(
    val code: String = "",
    val shortDesc: String? = null,
    val longDesc: String? = null,
    val image: String? = null,
    var isApplied: Boolean = false
) {
    /** The same flag as isApplied, under the name the coupon lists set. */
    var applied: Boolean
        @JvmName("getAppliedFlag") get() = isApplied
        @JvmName("setAppliedFlag") set(value) {
            isApplied = value
        }
}
