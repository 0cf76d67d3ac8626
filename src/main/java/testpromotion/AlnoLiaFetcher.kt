package testpromotion

import app.goal.repo.AlnoLiaPageRepo
import com.dornerio.tbapp.models.bralara.goalpage.GoalSubscriptionsResponse

internal suspend fun fetchAlnoLiaData(
    goalRepo: AlnoLiaPageRepo,
    targetGoalId: String,
): GoalSubscriptionsResponse? {
    // Always asks for this goal's subscriptions with fromNetwork set to true.
    return goalRepo.getGoalSubscriptions(targetGoalId, fromNetwork = true)
}
