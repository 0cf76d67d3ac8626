/*
 * Reads course, scholarship, goal and shared display data, and posts leads; every method suspends.
 * getCourse and getCourseBasic hit the same product path. getCourse gives every query a default,
 * while getCourseBasic makes callers supply facultyVideos and a projection.
 */
package app.network.api

import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.velviRa.FeatureImages
import com.dornerio.tbapp.models.velviRa.SelectionProof
import com.dornerio.tbapp.models.scholarshipTest.courseReward.SelectReward
import com.dornerio.tbapp.models.student.Enroll
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.bralara.PostLeadBody
import com.dornerio.tbapp.models.bralara.goalpage.GoalResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface VelviRaApi {

    /**
     * Only targets defaults to null, which drops that key from the URL. The other defaults are
     * still sent, e.g. a call with just courseId carries facultyVideos=false, isSkillCourse=false
     * and addSimilarTestPaper=false.
     */
    @GET("api/v2_1/products/{courseId}")
    suspend fun getCourse(
        @Path("courseId") courseId: String,
        @Query("facultyVideos") facultyVideos: Boolean = false,
        @Query("__projection") projection: String = "",
        @Query("isSkillCourse") isSkillCourse: Boolean = false,
        @Query("addSimilarTestPaper") addSimilarTestPaper: Boolean = false,
        @Query("targets") targets: String? = null
    ): CourseResponse

    @GET("api/v1/products/{courseId}/scholarship")
    suspend fun getScholarship(
        @Path("courseId") courseId: String
    ): SelectReward

    @GET("api/v2_1/products/{courseId}")
    suspend fun getCourseBasic(
            @Path("courseId") courseId: String,
            @Query("facultyVideos") facultyVideos: Boolean,
            @Query("__projection") projection: String
    ): CourseResponse

    @GET("api/v1/goals/{goalId}")
    suspend fun getGoal(
        @Path("goalId") goalId: String,
        @Query("__projection") projection: String
    ): GoalResponse

    @POST("api/v1/leads")
    suspend fun postLead(
        @Body body: PostLeadBody
    ): Enroll

    /**
     * getSelectionCount and getFeatures share one path and differ only in the default type value
     * and the response model they parse.
     */
    @GET("api/v1/common/data")
    suspend fun getSelectionCount(@Query("type") type: String = "studentSelections"): BaseResponse<SelectionProof>

    @GET("api/v1/common/data")
    suspend fun getFeatures(@Query("type") type: String = "selectFeatureImages"): BaseResponse<FeatureImages>
}
