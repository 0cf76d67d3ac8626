package analytics.payment

/**
 * A goal plan on its way to payment: the goal, the plan (product), its prices and any coupon.
 * The payment event reads it through the short getters a() to i().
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

    fun a(): Boolean = couponApplied
    fun b(): String = coupon
    fun c(): Int = discount
    fun d(): Int = cost
    fun e(): String = productId
    fun f(): String = productName
    fun g(): Int = oldCost
    fun h(): String = goalId
    fun i(): String = goalTitle
}
