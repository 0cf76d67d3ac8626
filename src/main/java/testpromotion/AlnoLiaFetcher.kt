package testpromotion

import app.goal.repo.AlnoLiaPageRepo
import com.dornerio.tbapp.models.bralara.goalpage.GoalSubscriptionsResponse

internal suspend fun fetchAlnoLiaData(
    goalRepo: AlnoLiaPageRepo,
    targetGoalId: String,
): GoalSubscriptionsResponse? {
    // Always asks the network for this goal's subscriptions.
    return goalRepo.getGoalSubscriptions(targetGoalId)
}
