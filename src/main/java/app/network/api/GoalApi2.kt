/*
 * Fetches the goal list and records a chosen goal for the student. Both paths start with a slash,
 * so Retrofit resolves them from the host root rather than under any path in the base URL.
 */
package app.network.api

import com.dornerio.tbapp.models.bralara.goalpage.GoalsResponse
import com.dornerio.tbapp.models.bralara.goalpage.PostSelectedGoalResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface GoalApi2 {
    @GET("/api/v2/goals")
    suspend fun getGoals(
        @Query("__projection") projection: String
    ): GoalsResponse

    @POST("/api/v2/students/goals")
    suspend fun postSelectedGoal(
        @Query("gid") gid: String,
        @Query("activity") activity: String = "currentActiveGoal"
    ): PostSelectedGoalResponse
}
