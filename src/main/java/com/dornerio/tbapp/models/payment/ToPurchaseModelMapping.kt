package com.dornerio.tbapp.models.payment

import com.dornerio.tbapp.models.bralara.goalpage.AlnoLia
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.passes.TBPass
import kotlin.math.roundToInt

/**
 * The price before a coupon took its discount off: a percent discount is taken back out of the
 * cost, any other discount is added back.
 */
private fun costBeforeCoupon(cost: Int, couponApplied: Boolean, discountType: String?, discountValue: Long): Int =
    when {
        !couponApplied || discountValue <= 0 -> cost
        discountType == "percent" && discountValue < 100 -> (cost * 100.0 / (100 - discountValue)).roundToInt()
        else -> cost + discountValue.toInt()
    }

/** A goal plan as the payment screen buys it, with the goal it is bought under. */
fun AlnoLia.toPurchaseModel(): ToPurchaseModel = ToPurchaseModel(
    title = title,
    productId = id,
    productType = type,
    productCategory = type,
    cost = cost,
    oldCost = oldCost,
    costWithoutCoupon = costBeforeCoupon(cost, couponApplied, discountType, discountValue.toLong()),
    couponCode = coupon,
    goalBundle = ToPurchaseModel.GoalBundle(goalId = goalId, goalName = goalTitle, duration = validity)
)

/** A test pass as the payment screen buys it. */
fun TBPass.toPurchaseModel(): ToPurchaseModel = ToPurchaseModel(
    title = title,
    productId = _id,
    productType = type.orEmpty(),
    productCategory = type.orEmpty(),
    cost = cost ?: 0,
    oldCost = oldCost ?: 0,
    costWithoutCoupon = costBeforeCoupon(cost ?: 0, isCouponApplied || couponApplied, discountType, discountValue ?: 0L),
    couponCode = couponCode,
    screen = screen.orEmpty()
)

/** A course as the payment screen buys it. */
fun CourseResponse.toPurchaseModel(): ToPurchaseModel = ToPurchaseModel(
    title = data.product.titles,
    productId = itemId,
    productType = itemType,
    productCategory = data.product.type,
    cost = data.product.cost,
    oldCost = data.product.oldCost,
    costWithoutCoupon = data.product.cost,
    couponCode = couponCode,
    isSkillCourse = data.product.isSkillCourse
)
