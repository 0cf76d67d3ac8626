/*
 * Passes one goal id unchanged to the repository's goal details lookup and returns its nullable
 * result.
 */
package testpromotion

import app.goal.repo.AlnoLiaPageRepo
import com.dornerio.tbapp.models.bralara.goalpage.GoalResponse

internal suspend fun fetchGoalData(
    goalRepo: AlnoLiaPageRepo,
    targetGoalId: String,
): GoalResponse? {
    return goalRepo.getGoalDetails(targetGoalId)
}
