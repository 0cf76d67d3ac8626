package com.dornerio.tbapp.models.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What is about to be bought, handed to the payment screen. */
@Parcelize
data class ToPurchaseModel(
    var title: String = "",
    var productId: String = "",
    var productType: String = "",
    var productCategory: String = "",
    var cost: Int = 0,
    var oldCost: Int = 0,
    var costWithoutCoupon: Int = 0,
    var couponCode: String? = null,
    var screen: String = "",
    var tabName: String? = null,
    var isSkillCourse: Boolean = false,
    var goalBundle: GoalBundle? = null,
) : Parcelable {

    /** The goal a purchase is made under, for the purchase events. */
    @Parcelize
    data class GoalBundle(
        val goalId: String = "",
        val goalName: String = "",
        val duration: String = "",
    ) : Parcelable
}
