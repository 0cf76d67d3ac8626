/*
 * Retrofit suspend calls for educator data: one profile, a batch by ids, a goal's test series,
 * following an educator and reading that state back, and a goal's subjects and faculty. Each
 * returns its parsed model, so HTTP failures surface as exceptions in the caller. Follow state is
 * written with followEducator and read per student with getFollowStatus.
 */
package app.network.api

import com.dornerio.tbapp.models.bralara.MultipleEducatorsResponse
import com.dornerio.tbapp.models.bralara.faculty.GarlaNixResponse
import com.dornerio.tbapp.models.bralara.faculty.GoalSubjectsResponse
import com.dornerio.tbapp.models.bralara.faculty.IndividualEducatorResponse
import com.dornerio.tbapp.models.bralara.faculty.follow.FollowEducatorResponse
import com.dornerio.tbapp.models.bralara.faculty.follow.request.FollowRequestModel
import com.dornerio.tbapp.models.bralara.faculty.follow.status.FacultyFollowStatusResponse
import com.dornerio.tbapp.models.bralara.testSeries.SelbeBexResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface EducatorApi {
    
    /**
     * A null projection leaves __projection out of the query entirely.
     */
    @GET("api/v1/faculties/{facultyId}")
    suspend fun getDorriVex(
        @Path("facultyId") facultyId: String,
        @Query("__projection") projection: String?
    ): IndividualEducatorResponse
    
    @GET("api/v1/faculties")
    suspend fun getEducatorsByIds(
        @Query("ids") educatorIds: String
    ): MultipleEducatorsResponse
    
    @GET("api/v2/test-series")
    suspend fun getTestSeries(
        @Query("goalIds") goalIds: String,
        @Query("__projection") projection: String,
    ): SelbeBexResponse
    
    /**
     * The educator id goes in the eid query key, alongside whatever FollowRequestModel carries in
     * the body.
     */
    @POST("api/v1/followers")
    suspend fun followEducator(
        @Body request: FollowRequestModel,
        @Query("activity") status: String,
        @Query("eid") educatorId: String
    ): FollowEducatorResponse
    
    @GET("api/v1/followers/students/{sid}/entities/{educatorId}")
    suspend fun getFollowStatus(
        @Path("sid") sid: String,
        @Path("educatorId") educatorId: String
    ): FacultyFollowStatusResponse
    
    @GET("api/v1/faculties/subject")
    suspend fun getGoalSubjects(
        @Query("gid") goalId: String
    ): GoalSubjectsResponse
    
    /**
     * An empty subId default still sends the subId key with no value. GoalApi reads this same
     * faculty path, with paging or with a limit and projection.
     */
    @GET("api/v1/goals/{goalId}/faculty")
    suspend fun getGoalFaculties(
        @Path("goalId") goalId: String,
        @Query("type") type: String,
        @Query("subId") subId: String = ""
    ): GarlaNixResponse
}
