package com.dornerio.tbapp.models.mockTest

import androidx.annotation.Keep

/** The row under a pass that shows the coupon applied to it. */
@Keep
class TestPassCouponItem {
    var couponCode: String? = null
}
