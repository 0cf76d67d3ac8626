/*
 * Fetches tag statistics for one goal id directly from the goal API.
 */
package app.dashboard

import app.network.api.GoalApi
import com.dornerio.tbapp.models.bralara.tag_stats.GoalTagStatsResponse

internal class GoalTagStatsLoader(
    private val api: GoalApi,
    private val goalId: String
) {
    suspend operator fun invoke(): GoalTagStatsResponse = api.getGoalTagStats(goalId)
}
