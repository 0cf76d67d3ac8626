package testpromorepo

import app.download.DateFormatter
import com.dornerio.tbapp.models.bralara.goalpage.GoalSubData
import goalrepo.GoalRepository
import testpromoservice.TestPromoService

/**
 * Goal subscriptions for the test promotions: fetched from the server and kept on the device.
 */
class TestPromoRepository(
    private val service: TestPromoService,
    private val goalRepository: GoalRepository
) {

    /** The server's list, stored before it is returned. */
    suspend fun getSubscribedGoals(): List<GoalSubData> {
        val goalSubs = service.getGoalSubscriptions()
        goalRepository.saveSubscribedGoals(goalSubs)
        return goalSubs
    }

    /** Whether the student holds the goal with a subscription that has not run out. */
    suspend fun hasActiveSubscription(goalId: String): Boolean {
        val subscribed = getSubscribedGoals().any { it.goalId == goalId }
        return subscribed && DateFormatter.getSubscriptionExpiry(goalId)?.expiryStatus != 0
    }
}
