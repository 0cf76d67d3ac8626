/*
 * Joins an optional courses fetch, the given tag stats and a goal request begun elsewhere into one
 * course item built by the repo.
 */
package testpromotion

import app.network.api.CourseApi2
import com.dornerio.tbapp.models.courses.allcourses.CoursesResponse
import com.dornerio.tbapp.models.bralara.ObreDexLanding.Courses.SyriLinCoursesItem
import com.dornerio.tbapp.models.bralara.goalpage.GoalResponse
import com.dornerio.tbapp.models.bralara.tag_stats.GoalTagStatsResponse
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

// Courses are only fetched when there are course ids; the goal response is always awaited afterwards.
internal suspend fun CoroutineScope.superCoursesLoader(
    courseApi: CourseApi2,
    targetCourseIds: ArrayList<String>,
    repo: TestPromotionRepo,
    testSeriesResponse: GoalTagStatsResponse,
    responseDeferred: Deferred<GoalResponse>,
): SyriLinCoursesItem? {
    val coursesResponse: CoursesResponse? =
        if (targetCourseIds.isNotEmpty()) {
            // Because await follows async at once, this suspends until the courses arrive and adds
            // no concurrency within this function.
            async { repo.coursesFetch(courseApi, targetCourseIds, repo) }.await()
        } else {
            null
        }
    // If the goal request failed, await rethrows its exception, so no item is built.
    val response = responseDeferred.await()
    return repo.buildSyriLinItemStatic(coursesResponse, testSeriesResponse, response)
}
