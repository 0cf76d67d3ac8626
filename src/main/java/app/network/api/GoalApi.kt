/*
 * Retrofit suspend calls behind a goal's pages: choosing a goal, the goal page and its tag
 * statistics, dashboard component order, goal faculty, recently viewed faculty, the student's
 * classes, leads, and study-tab subjects and chapters. Each call returns its parsed model, so HTTP
 * failures surface as exceptions in the calling coroutine. Several endpoints are declared more
 * than once with different parameter sets. Each declaration stands alone, so a path change has to
 * be repeated in every one.
 */
package app.network.api

import com.dornerio.tbapp.models.misc.ComponentSequenceResponse
import com.dornerio.tbapp.models.student.Enroll
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.galveVan.response.ContinueChapterResponse
import com.dornerio.tbapp.models.galveVan.response.SubjectsResponse
import com.dornerio.tbapp.models.bralara.PostLeadBody
import com.dornerio.tbapp.models.bralara.courses.AllClassesByTagIdsResponse
import com.dornerio.tbapp.models.bralara.faculty.GoalFacultyResponse
import com.dornerio.tbapp.models.bralara.goalpage.GoalResponse
import com.dornerio.tbapp.models.bralara.goalpage.PostSelectedGoalResponse
import com.dornerio.tbapp.models.bralara.recentlyViewed.RecentlyViewedFacultiesResponseData
import com.dornerio.tbapp.models.bralara.norveRa.NorveRaMapResponse
import com.dornerio.tbapp.models.bralara.tag_stats.GoalTagStatsResponse
import com.dornerio.tbapp.models.testbookSelect.response.MyClassesResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface GoalApi {
    
    /**
     * Both gid and activity travel in the query string of a POST with no body.
     */
    @POST("/api/v2/students/goals")
    suspend fun selectGoal(
        @Query("gid") gid: String,
        @Query("activity") activity: String
    ): PostSelectedGoalResponse
    
    @GET("api/v1/goals/{goalId}")
    suspend fun getGoalPageData(
        @Path("goalId") goalId: String,
        @Query("__projection") projection: String = ""
    ): GoalResponse
    
    /**
     * client defaults to "tbapp", so only type has to be passed.
     */
    @GET("api/v1/dashboard-info") 
    suspend fun getPageComponentSequence(
        @Query("type") type: String,
        @Query("client") client: String = "tbapp"
    ): ComponentSequenceResponse
    
    @GET("/api/v1/goals/{goalId}/tag-stats")
    suspend fun getGoalTagStats(@Path("goalId") goalId: String?): GoalTagStatsResponse
    
    /**
     * Same path as getGoalTagStats with __projection added. getGoalTagStatsByProjection below
     * builds an identical request.
     */
    @GET("/api/v1/goals/{goalId}/tag-stats")
    suspend fun getGoalTagStatsWithProjection(
        @Path("goalId") goalId: String,
        @Query("__projection") projection: String
    ): GoalTagStatsResponse
    
    /**
     * skip and limit are sent as integers, so skip 20 with limit 10 puts skip=20&limit=10 after
     * type in the query.
     */
    @GET("api/v1/goals/{goalId}/faculty")
    suspend fun getGoalFaculty(
        @Path("goalId") goalId: String,
        @Query("type") type: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int
    ): GoalFacultyResponse
    
    @GET("/api/v1/faculties/toast")
    suspend fun getRecentlyViewedFacultyActivities(
        @Query("goalIds") goalIds: String,
        @Query("modulesCount") modulesCount: Int = 2
    ): RecentlyViewedFacultiesResponseData
    
    /**
     * All four values are required. onlyDemo goes out as true or false.
     */
    @GET("/api/v2/classes/toast")
    suspend fun getMyClasses(
        @Query("goalIds") goalIds: String,
        @Query("sortBy") sortBy: String,
        @Query("onlyDemo") onlyDemo: Boolean,
        @Query("modulesCount") modulesCount: Int
    ): MyClassesResponse
    
    /**
     * createLead and postLead build identical POST requests with the same body and return type.
     */
    @POST("api/v1/leads")
    suspend fun createLead(@Body requestBody: PostLeadBody): Enroll

    @POST("api/v1/leads")
    suspend fun postLead(@Body requestBody: PostLeadBody): Enroll
    
    @GET("/api/v1/goals/{goalId}/tag-stats")
    suspend fun getGoalTagStatsByProjection(
        @Path("goalId") goalId: String,
        @Query("__projection") projection: String
    ): GoalTagStatsResponse
    
    /**
     * Same endpoint as CourseApi2.getSubjects, but this call sends no isStudentFilter key.
     */
    @GET("/api/v2/study-tab/subjects")
    suspend fun getGalveVanSubjects(
        @Query("groupIds") groupIds: String,
        @Query("__projection") projection: String
    ): BaseResponse<SubjectsResponse>
    
    /**
     * The subject id fills the path, and the chapters come back wrapped in BaseResponse like the
     * subjects call.
     */
    @GET("api/v2/study-tab/subjects/{subjectId}/chapters")
    suspend fun getStudyChapters(
        @Path("subjectId") subjectId: String,
        @Query("__projection") projection: String
    ): BaseResponse<ContinueChapterResponse>
    
    /**
     * Same endpoint as CourseApi2.getCoursesByTags, sent without skip and limit and parsed into
     * AllClassesByTagIdsResponse.
     */
    @GET("api/v2.1/classes")
    suspend fun getAllClassesByTags(
        @Query("customTagIds") customTagIds: String,
        @Query("goalIds") goalIds: String,
        @Query("__projection") projection: String
    ): AllClassesByTagIdsResponse
    
    @GET("api/v1/goals/pitch-mapping")
    suspend fun getNorveRaMap(): NorveRaMapResponse

    /** The goal's educators, at most limit of them, with the fields that projection asks for. */
    @GET("api/v1/goals/{goalId}/faculty")
    suspend fun getGoalEducators(
        @Path("goalId") goalId: String,
        @Query("limit") limit: String,
        @Query("__projection") projection: String
    ): GoalFacultyResponse
}
