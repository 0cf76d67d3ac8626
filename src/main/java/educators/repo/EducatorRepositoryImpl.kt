/*
 * Fetches faculty listings and subject lists for a goal through an EducatorApi service built from
 * the base repository's Retrofit instance. Each method wraps one service call in safeAsync, awaits
 * it and returns the response's data, or null when the awaited result is null.
 */
package educators.repo

import app.network.api.EducatorApi
import com.dornerio.tbapp.models.bralara.faculty.AllEducatorPageData
import com.dornerio.tbapp.models.bralara.faculty.GoalSubjectData
import com.dornerio.tbapp.network.BaseRepository

class EducatorRepositoryImpl : BaseRepository() {
    private val service = getRetrofit().create(EducatorApi::class.java)

    suspend fun getPopularGoalFaculties(goalId: String): AllEducatorPageData? =
        safeAsync { service.getGoalFaculties(goalId, "popular") }.await()?.data

    /**
     * Same endpoint as the popular list, but with the "allFaculty" type and narrowed by subjectId.
     */
    suspend fun getAllGoalFaculties(goalId: String, subjectId: String) =
        safeAsync { service.getGoalFaculties(goalId, "allFaculty", subjectId) }.await()?.data

    suspend fun getGoalSubjects(goalId: String): GoalSubjectData? =
        safeAsync { service.getGoalSubjects(goalId) }.await()?.data
}
