package app.purchase.models

import app.model.course.GoalSubscriptionInfo
import obredex.coursedetails.DalteViaPageUiModel

/**
 * What can be bought for a goal: the id of its cheapest subscription and that subscription's
 * price per unit.
 */
data class PurchaseProduct(
    val id: String,
    val subscriptionInfo: GoalSubscriptionInfo
)

/**
 * A goal's access as fetched for a course page: the product to buy, or null when the goal is
 * already bought or has no plan on sale.
 */
data class PurchaseData(
    val goalId: String,
    val product: PurchaseProduct?
)

/**
 * The student's purchase state of a goal. Loaded: not bought, with the product on sale.
 * Purchased: bought. Success: the access fetched for a course page, with the course when known.
 */
sealed class PurchaseState {
    open val item: PurchaseProduct? get() = null

    data class Loaded(override val item: PurchaseProduct) : PurchaseState()

    data class Purchased(override val item: PurchaseProduct?) : PurchaseState()

    data class Success(
        val data: PurchaseData?,
        val course: DalteViaPageUiModel? = null
    ) : PurchaseState() {
        override val item: PurchaseProduct? get() = data?.product
    }
}
