package couponevent

/**
 * Posted on the EventBus when a coupon typed on the pricing screen has been checked: type is
 * "coupon_applied" with the code, or "coupon_failed" with the error.
 */
class CouponEvent(
    val type: String,
    val couponCode: String? = null,
    val error: Throwable? = null
)
