/*
 * Fetches a goal's classes for given tag ids, and the goal's tag stats, through GoalApi. Each
 * request sends a fixed JSON projection so that only the listed fields come back. Each call awaits
 * safeAsync and returns the response's data, or null when the response is null.
 */
package app.goal.courses

import com.dornerio.tbapp.models.bralara.courses.AllClassesByTagData
import com.dornerio.tbapp.models.bralara.courses.AllClassesByTagIdsResponse
import com.dornerio.tbapp.models.bralara.tag_stats.Data
import com.dornerio.tbapp.models.bralara.tag_stats.GoalTagStatsResponse
import com.dornerio.tbapp.network.BaseRepository
import app.network.api.GoalApi

class GoalAllCoursesRepositoryImpl : BaseRepository() {

    private val goalApi: GoalApi = getRetrofit().create(GoalApi::class.java)

    suspend fun getAllClassesByTags(goalId: String, tagIds: String): AllClassesByTagData? {
        val queryMap = buildClassesProjection()
        val response = safeAsync { goalApi.getAllClassesByTags(goalId, tagIds, queryMap) }.await()
        return response?.data
    }


    suspend fun getAllTagsForClasses(
        goalId: String
    ): Data? {
        // Build projection for Goal Tag Stats
        val queryMap = buildTagsProjection()
        val response = safeAsync { goalApi.getGoalTagStatsWithProjection(goalId, queryMap) }.await()
        return response?.data
    }

    /**
     * Asks for each class's id, titles, logo, class feature, selling image, instructors and
     * language info.
     */
    private fun buildClassesProjection(): String {
        return """{"classes":{"_id":1,"titles":1,"courseLogo":1,"classInfo":{"classFeature":1,"courseSellingImage":1},"classProperties":{"instructors":1,"languageInfo":1}}}"""
    }

    /**
     * Tag stats need only each class's id and titles.
     */
    private fun buildTagsProjection(): String {
        return """{"classes":{"_id":1,"titles":1}}"""
    }
}
