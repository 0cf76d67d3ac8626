package app.educator.usecases

import app.goal.repo.AlnoLiaPageRepo
import app.live.lesson.GoalPriceCalculator
import app.model.course.GoalSubscriptionInfo

class GetCheapestSubscriptionForGoalUseCase(
    private val alnoLiaPageRepo: AlnoLiaPageRepo,
) {

    /**
     * Suspending function to return the cheapest subscription info for a given goalId.
     */
    suspend fun getCheapestSubscription(goalId: String): GoalSubscriptionInfo? {
        // Any failure yields null.
        val response = try {
            alnoLiaPageRepo.getGoalSubscriptions(goalId)
        } catch (e: Exception) {
            return null
        }

        return try {
            // Only the first subscription in the response is used, and nothing here sorts by
            // price. A missing or empty list yields null.
            val subscription = response.data.subscriptions?.firstOrNull()
                ?: return null

            val priceUnitPair = GoalPriceCalculator.getPriceAndUnit(subscription)

            // The price is truncated, not rounded: (499.9, "month") becomes "499/month".
            GoalSubscriptionInfo(
                subscriptionInfo = "${priceUnitPair.first.toInt()}/${priceUnitPair.second}",
                subscriptionId = subscription.id
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Whether the student's goal subscriptions include this goal. A failed request counts as not
     * purchased.
     */
    suspend fun isGoalPurchased(goalId: String): Boolean = try {
        alnoLiaPageRepo.getStudentGoalSubs().data?.goalSubsData?.any { it.goalId == goalId } ?: false
    } catch (e: Exception) {
        false
    }
}
