/*
 * Declares suspend Retrofit calls that fetch course listings for one or more goals: test series,
 * classes filtered by custom tags, ongoing master-class series, study-tab subjects and study
 * groups. Each call returns its parsed response model directly, so a non-2xx reply reaches the
 * calling coroutine as an exception rather than as a value. Every call takes a __projection query
 * to narrow the returned fields. Where that query defaults to an empty string, the key is still
 * sent, with no value.
 */
package app.network.api

import app.config.AppConfig.APPLY_STUDENTS_FILTER_IN_API
import com.dornerio.tbapp.models.courses.allcourses.CoursesResponse
import com.dornerio.tbapp.models.masterclassmodule.mcDetails.OngoingSeriesModel
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.galveVan.response.SubjectsResponse
import com.dornerio.tbapp.models.bralara.ObreDexLanding.StudyGroup.GetGoalStudyGroupResponse
import com.dornerio.tbapp.models.bralara.ObreDexLanding.TestSeries.GetSelbeBexResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface CourseApi2 {
    
    /**
     * A path with a leading slash resolves from the host root of the base URL and drops any path
     * the base URL carries, while a path without one, as in getCoursesByTags, is appended to that
     * path.
     */
    @GET("/api/v2/test-series")
    suspend fun getSelbeBex(
        @Query("goalIds") goalIds: String,
        @Query("__projection") projection: String
    ): GetSelbeBexResponse
    
    /**
     * Paging values are strings, and query keys follow parameter order. With skip "6" and the
     * default limit, the query ends with skip=6, then __projection, then limit=3.
     */
    @GET("api/v2.1/classes")
    suspend fun getCoursesByTags(
        @Query("customTagIds") customTagIds: String,
        @Query("goalIds") goalIds: String,
        @Query("skip") skip: String,
        @Query("__projection") projection: String,
        @Query("limit") limit: String = "3"
    ): CoursesResponse
    
    @GET("/api/v1/mclass-series/ongoing")
    suspend fun getMasterClassesForGoal(
        @Query("goalIds") goalIds: String,
        @Query("customTagIds") customTagIds: String,
        @Query("__projection") projection: String = ""
    ): OngoingSeriesModel
    
    /**
     * The goalIds argument is sent under the groupIds key. isStudentFilter defaults to the
     * app-wide APPLY_STUDENTS_FILTER_IN_API setting and goes out as true or false.
     */
    @GET("/api/v2/study-tab/subjects")
    suspend fun getSubjects(
        @Query("groupIds") goalIds: String,
        @Query("isStudentFilter") isStudentFilter: Boolean = APPLY_STUDENTS_FILTER_IN_API,
        @Query("__projection") projection: String = ""
    ): BaseResponse<SubjectsResponse>
    
    @GET("/api/v2.1/study-tab/groups")
    suspend fun getGoalStudyGroups(
        @Query("goalIds") goalIds: String,
        @Query("__projection") projection: String = ""
    ): GetGoalStudyGroupResponse
}
