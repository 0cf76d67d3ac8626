package com.dornerio.tbapp.models.velviRa

import com.dornerio.tbapp.models.dynamicCoupons.Coupon

/** The coupons offered on a course or pass page; each is marked applied when its code is in use. */
data class DynamicCouponList(val couponList: List<Coupon>)
