package com.dornerio.tbapp.models.bralara.goalpage

import androidx.annotation.Keep
import com.dornerio.tbapp.models.bundles.DynamicCouponBundle
import com.google.gson.annotations.SerializedName

/**
 * One subscription plan of a goal: its price before and after discount and how long it lasts.
 * The coupon fields are filled in by the app when a coupon is applied to the plan.
 */
@Keep
data class AlnoLia(
    @SerializedName("_id")
    val id: String,
    val title: String,
    val type: String,
    val cost: Int,
    val oldCost: Int,
    val validity: String,
    val isRecommended: Boolean = false,
    val isJuspayTrans: Boolean = false,
    var goalId: String = "",
    var goalTitle: String = "",
    val coupon: String? = null,
    val isCouponApplied: Boolean = false,
    val couponDesc: String? = null,
    val discountType: String? = null,
    val discountValue: Int = 0,
    var dynamicCouponBundle: DynamicCouponBundle? = null
) {
    val couponApplied: Boolean
        get() = isCouponApplied
}
