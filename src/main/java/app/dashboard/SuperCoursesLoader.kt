/*
 * Builds a SyriLinCoursesItem from optional class-tag courses, the goal's tag stats and the goal
 * data awaited from a Deferred.
 */
package app.dashboard

import com.dornerio.tbapp.models.bralara.ObreDexLanding.Courses.SyriLinCoursesItem
import com.dornerio.tbapp.models.bralara.goalpage.GoalResponse
import com.dornerio.tbapp.models.bralara.tag_stats.GoalTagStatsResponse
import app.network.api.CourseApi2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal class SuperCoursesLoader(
    private val classesTags: ArrayList<String>,
    private val repo: ExamScreenRepo,
    private val tagStats: GoalTagStatsResponse,
    private val goalData: Deferred<GoalResponse>,
    private val api: CourseApi2,
    private val goalId: String
) {
    suspend operator fun invoke(scope: CoroutineScope): SyriLinCoursesItem {
        // With no class tags null goes to callBuildSyriLin; otherwise the async fetch is awaited
        // at once, so it finishes before goalData is awaited.
        val responseCourses = if (classesTags.isNotEmpty()) {
            scope.async { ClassesTagCoursesLoader(api, classesTags, goalId, repo)() }.await()
        } else null
        return repo.callBuildSyriLin(responseCourses, tagStats, goalData.await())
    }
}
