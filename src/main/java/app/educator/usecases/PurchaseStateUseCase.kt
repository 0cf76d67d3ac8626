package app.educator.usecases

import app.purchase.models.PurchaseData
import app.purchase.models.PurchaseProduct
import app.purchase.models.PurchaseState

class PurchaseStateUseCase(
    private val cheapestSubscriptionUseCase: GetCheapestSubscriptionForGoalUseCase,
) {

    /**
     * Purchased when the student holds the goal, else Loaded with its cheapest subscription; null
     * when the goal is not held and has no subscription on sale.
     */
    suspend fun getPurchaseState(goalId: String): PurchaseState? {
        val product = cheapestProduct(goalId)
        if (cheapestSubscriptionUseCase.isGoalPurchased(goalId)) return PurchaseState.Purchased(product)
        return product?.let { PurchaseState.Loaded(it) }
    }

    /**
     * The goal's access for a course page: Success with the product to buy, or with no product
     * when the goal is already held.
     */
    suspend fun fetchPurchaseState(goalId: String): PurchaseState {
        val product = if (cheapestSubscriptionUseCase.isGoalPurchased(goalId)) null else cheapestProduct(goalId)
        return PurchaseState.Success(PurchaseData(goalId, product))
    }

    private suspend fun cheapestProduct(goalId: String): PurchaseProduct? {
        val info = cheapestSubscriptionUseCase.getCheapestSubscription(goalId) ?: return null
        val id = info.subscriptionId ?: return null
        return PurchaseProduct(id, info)
    }
}
