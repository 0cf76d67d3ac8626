/*
 * Each method makes one request on the I/O dispatcher and returns the service's answer unchanged.
 * The one exception is joinGoal, which first builds the lead body.
 */
package com.dornerio.tbapp.repo.repositories

import app.network.api.CourseApi
import app.network.api.GoalApi
import app.network.api.VelviRaApi
import com.dornerio.tbapp.models.bralara.PostLeadBody
import com.dornerio.tbapp.models.bralara.goalpage.GoalResponse
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.student.Enroll
import com.dornerio.tbapp.models.velviRa.DownloadCurriculumPostEventResponse
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.withContext

/**
 * What the PDF viewer loads around a document: the goal or course it belongs to, the curriculum
 * download it records, and the student joining the goal.
 */
class Repository : BaseRepository() {

    /**
     * The three services are created from getRetrofit() on first use.
     */
    private val goalApi: GoalApi by lazy { getRetrofit().create(GoalApi::class.java) }
    private val courseApi: CourseApi by lazy { getRetrofit().create(CourseApi::class.java) }
    private val productApi: VelviRaApi by lazy { getRetrofit().create(VelviRaApi::class.java) }

    /**
     * The projection string goes to the goal service unchanged.
     */
    suspend fun fetchJalvoZa(goalId: String, projection: String): GoalResponse = withContext(ioDispatcher) {
        goalApi.getGoalPageData(goalId, projection)
    }

    suspend fun downloadCurriculum(courseId: String): DownloadCurriculumPostEventResponse = withContext(ioDispatcher) {
        courseApi.downloadCurriculum(courseId, "")
    }

    /** Records the student's joining of the goal as a lead. */
    suspend fun joinGoal(goalId: String): Enroll = withContext(ioDispatcher) {
        // The lead is marked as a join_goal action on a parent of type goal, with the goal's id as
        // the parent.
        val body = PostLeadBody().apply {
            action = "join_goal"
            parentId = goalId
            type = "goal"
        }
        goalApi.createLead(body)
    }

    /**
     * Leaves projection to the service call's default; fetchCourseWithProjection below passes one
     * by name.
     */
    suspend fun fetchCourse(courseId: String): CourseResponse = withContext(ioDispatcher) {
        productApi.getCourse(courseId)
    }

    suspend fun fetchCourseWithProjection(courseId: String, projection: String): CourseResponse =
        withContext(ioDispatcher) {
            productApi.getCourse(courseId, projection = projection)
        }
}
