package analytics.payment

/**
 * A goal plan on its way to payment: the goal, the plan (product), its prices and any coupon.
 * The payment event reads it through isCouponApplied() and the accessors named after the fields.
 */
class GoalPurchaseData {
    var goalId: String = ""
    var goalTitle: String = ""
    var productId: String = ""
    var productName: String = ""
    var oldCost: Int = 0
    var cost: Int = 0
    var couponApplied: Boolean = false
    var coupon: String = ""
    var discount: Int = 0

    fun isCouponApplied(): Boolean = couponApplied
    fun coupon(): String = coupon
    fun discount(): Int = discount
    fun cost(): Int = cost
    fun productId(): String = productId
    fun productName(): String = productName
    fun oldCost(): Int = oldCost
    fun goalId(): String = goalId
    fun goalTitle(): String = goalTitle
}
