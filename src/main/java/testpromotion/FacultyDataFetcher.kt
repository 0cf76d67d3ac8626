/*
 * Asks the goal page repository for one goal's top faculty and returns its nullable result.
 */
package testpromotion

import app.goal.repo.AlnoLiaPageRepo
import com.dornerio.tbapp.models.bralara.faculty.GoalFacultyResponse

internal suspend fun fetchFacultyData(
    goalRepo: AlnoLiaPageRepo,
    targetGoalId: String,
): GoalFacultyResponse? {
   return goalRepo.getTopFaculty(targetGoalId)
}
