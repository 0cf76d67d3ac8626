/*
 * Requests statistics for one tag id from the goal API and returns the nullable result unchanged.
 */
package testpromotion

import app.network.api.GoalApi
import com.dornerio.tbapp.models.bralara.tag_stats.GoalTagStatsResponse

internal suspend fun fetchTagData(
    apiService: GoalApi,
    tagId: String,
): GoalTagStatsResponse? {
    return apiService.getGoalTagStats(tagId)
}
