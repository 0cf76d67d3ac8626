/*
 * Loads the goal response for one goal id through the page repo's getGoalTitle.
 */
package app.dashboard

import app.goal.repo.AlnoLiaPageRepo
import com.dornerio.tbapp.models.bralara.goalpage.GoalResponse

internal class GoalDataLoader(
    private val repo: AlnoLiaPageRepo,
    private val goalId: String
) {
    suspend operator fun invoke(): GoalResponse = repo.getGoalTitle(goalId)
}
