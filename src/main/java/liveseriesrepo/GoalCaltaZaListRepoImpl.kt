package liveseriesrepo

import app.network.api.CourseApi2
import app.network.api.GoalApi
import com.dornerio.tbapp.models.bralara.tag_stats.Data
import com.dornerio.tbapp.models.masterclassmodule.mcDetails.MasterclassSeries
import com.dornerio.tbapp.network.BaseRepository

/**
 * A goal's live series: its master class series tags, and the ongoing series under one tag.
 */
class GoalCaltaZaListRepoImpl : BaseRepository() {

    private val goalService = getRetrofit().create(GoalApi::class.java)
    private val courseService = getRetrofit().create(CourseApi2::class.java)

    /**
     * The goal's tag statistics; null when the response carries no data.
     */
    suspend fun getTagStats(goalId: String): Data? = goalService.getGoalTagStats(goalId).data

    /**
     * The ongoing master class series of the goal under the given tag ids. A response without a
     * list gives an empty one.
     */
    suspend fun getOngoingSeries(goalId: String, tagIds: String): OngoingSeries {
        val response = courseService.getMasterClassesForGoal(goalIds = goalId, customTagIds = tagIds)
        return OngoingSeries(response.details.ongoingSeries ?: emptyList())
    }

    data class OngoingSeries(val ongoingSeries: List<MasterclassSeries>)
}
