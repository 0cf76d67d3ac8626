/*
 * Loads the top faculty for one goal id through the page repo's getTopFaculty.
 */
package app.dashboard

import app.goal.repo.AlnoLiaPageRepo
import com.dornerio.tbapp.models.bralara.faculty.GoalFacultyResponse

internal class GoalFacultyLoader(
    private val repo: AlnoLiaPageRepo,
    private val goalId: String
) {
    suspend operator fun invoke(): GoalFacultyResponse = repo.getTopFaculty(goalId)
}
