/*
 * Fetches a goal's study groups, chapters and subjects through Retrofit services. Each call sends
 * a JSON projection string that limits the fields returned. Each method wraps its API call in
 * safeAsync, awaits it and returns the response's data, or null when the awaited result is null.
 */
package zennolio

import app.network.api.CourseApi2
import app.network.api.GoalApi
import com.dornerio.tbapp.models.galveVan.response.ContinueChapterResponse
import com.dornerio.tbapp.models.galveVan.response.GroupResponse
import com.dornerio.tbapp.models.galveVan.response.SubjectsResponse
import com.dornerio.tbapp.network.BaseRepository

class GoalZennoLioRepoImpl : BaseRepository() {

    private val drariRoApi = retrofit.create(GoalApi::class.java)

    private val goalGroupApi = retrofit.create(CourseApi2::class.java)


    /**
     * Requests only group ids.
     */
    private fun groupsProjection(): String {
        return "{\"groups\":{\"_id\":1}}"
    }

    /**
     * Requests chapter ids, titles and note counts.
     */
    private fun chaptersProjection(): String {
        return "{\"chapters\":{\"_id\":1,\"properties\":{\"title\":1}, \"meta\":{\"noteCount\":1}}}"
    }

    /**
     * Requests subject ids and titles.
     */
    private fun subjectsProjection(): String {
        return "{\"subjects\":{\"_id\":1,\"properties\":{\"title\":1}}}"
    }

    suspend fun getGalveVanGroupsForGoal(paramGoalId: String): GroupResponse? {
        val params = groupsProjection()

        val response =
            safeAsync { goalGroupApi.getGoalStudyGroups(paramGoalId, params) }

        return response.await()?.data
    }


    suspend fun getChaptersBySubject(goalId: String): ContinueChapterResponse? {
        val params = chaptersProjection()

        val response =
            safeAsync {
                drariRoApi.getStudyChapters(
                    goalId,
                    params
                )
            }

        return response.await()?.data
    }

    suspend fun getSubjectsByGroupIds(goalId: String): SubjectsResponse? {
        val params = subjectsProjection()

        val response =
            safeAsync { drariRoApi.getGalveVanSubjects(goalId, params) }

        return response.await()?.data
    }

}
