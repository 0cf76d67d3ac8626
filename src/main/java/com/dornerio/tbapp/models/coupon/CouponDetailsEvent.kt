package com.dornerio.tbapp.models.coupon

/**
 * Posted when a coupon was tried: the code, 1 when it applied and 0 when it did not, the item it
 * was tried on, and the titles, ids and durations of the passes it applies to.
 */
data class CouponDetailsEvent(
    val couponCode: String?,
    val isSuccess: Int,
    val item: Any? = null,
    val passTitleAl: List<String> = emptyList(),
    val passIdAL: List<String> = emptyList(),
    val passDurationAL: List<Int> = emptyList()
)
