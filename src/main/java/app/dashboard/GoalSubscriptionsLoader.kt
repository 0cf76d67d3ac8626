/*
 * Loads the subscriptions of one goal id through the page repo's getGoalSubscriptions.
 */
package app.dashboard

import app.goal.repo.AlnoLiaPageRepo
import com.dornerio.tbapp.models.bralara.goalpage.GoalSubscriptionsResponse

internal class GoalSubscriptionsLoader(
    private val repo: AlnoLiaPageRepo,
    private val goalId: String
) {
    /** Every subscription for the goal. */
    suspend operator fun invoke(): GoalSubscriptionsResponse =
        repo.getGoalSubscriptions(goalId)
}
