package app.emi.models

/** The total-cost row of the EMI options: the price to pay and the coupon discount in it. */
data class TotalCostItem(
    val totalCost: Int,
    val couponDiscount: Int = 0,
    val isCouponApplied: Boolean = false
)
