/*
 * Loads the goal list for the pre-landing page and posts the chosen goal, both on ioDispatcher.
 * The goals request sends a fixed projection string built by buildGoalsQuery.
 */
package app.goal.repo

import app.network.api.GoalApi2
import com.dornerio.tbapp.models.bralara.goalpage.GoalsResponse
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TellaNiaRepo : BaseRepository() {
    private val landingService = retrofit.create(GoalApi2::class.java)

    suspend fun getPreLandingGoals(): GoalsResponse = withContext(ioDispatcher) {
        // The async result is awaited at once, so this acts like a direct call, and any failure is
        // rethrown at await.
        val goalsResponse = async {
            landingService.getGoals(projection = buildGoalsQuery())
        }
        goalsResponse.await()
    }

    suspend fun postSelectedGoal(goalId: String) {
        withContext(ioDispatcher) {
            // withContext waits for this child, so the caller resumes only after the post
            // completes or fails.
            launch {
                landingService.postSelectedGoal(goalId)
            }
        }
    }

    // Projection of the goal fields the landing page needs
    private fun buildGoalsQuery(): String {
        return """{"count":1,"goals":{"_id":1,"properties":{"title":1,"primaryTitle":1,"icon":1}}}"""
    }
}
