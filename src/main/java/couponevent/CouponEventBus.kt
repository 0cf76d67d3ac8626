package couponevent

import com.dornerio.tbapp.models.coupon.CouponCodeResponse

/**
 * Posted on the EventBus when a coupon check ends: status is "coupon_applied" with the response,
 * or "coupon_failed" with the error.
 */
class CouponEventBus(
    val status: String,
    val couponCodeResponse: CouponCodeResponse? = null,
    val error: Throwable? = null
)
