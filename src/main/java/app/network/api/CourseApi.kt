/*
 * Declares Retrofit suspend endpoints for student blocking, target selection and suggestions,
 * previous-year papers, module registration, class callbacks, curriculum downloads, module notes,
 * entity reports and class schedules. Each call makes one request and converts the response to the
 * named model. A non-success HTTP status comes out of the suspend call as an exception, not as a
 * value. Paths without a leading slash resolve under the base URL's path. Paths starting with a
 * slash resolve from the host root, so the two groups reach the same server prefix only when the
 * base URL has no path.
 */
package app.network.api

import com.dornerio.tbapp.models.common.DeleteTargetResponse
import com.dornerio.tbapp.models.common.PostTargetResponse
import com.dornerio.tbapp.models.common.pyp.SuperGroupTargets_PyPResponse
import com.dornerio.tbapp.models.common.pyp.TargetSuperGroupResponse
import com.dornerio.tbapp.models.course.demo.RegisterModuleBody
import com.dornerio.tbapp.models.course.demo.RegisterModuleResponse
import com.dornerio.tbapp.models.velviRa.DownloadCurriculumPostEventResponse
import com.dornerio.tbapp.models.velviRa.RequestCallbackStatusResponse
import com.dornerio.tbapp.models.courseVideo.notes.models.GetUserModuleNotesResponse.GetUserModuleNotesResponse
import com.dornerio.tbapp.models.courseVideo.notes.models.PostUserModuleNotesBody
import com.dornerio.tbapp.models.courseVideo.notes.models.PostUserModulesResponse.PostUserModuleNotesResponse
import com.dornerio.tbapp.models.courseVideo.notes.models.UploadImageResponse
import com.dornerio.tbapp.models.courseVideo.reportVideo.PostReportBody
import com.dornerio.tbapp.models.courseVideo.reportVideo.PostReportResponse.PostReportResponse
import com.dornerio.tbapp.models.events.UserPassDetailsData
import com.dornerio.tbapp.models.students.StudentTargetsResponse
import com.dornerio.tbapp.models.students.blockedStudents.BlockedUsersResponse
import com.dornerio.tbapp.models.suggestedTargets.SuggestedTargetsResponse
import com.dornerio.tbapp.models.targetFamilyResponse.TargetFamilyDetailsResponse
import com.dornerio.tbapp.models.testbookSelect.RequestACallWithCourseId
import com.dornerio.tbapp.models.testbookSelect.RequestCallbackRequestModel
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleClassResponse
import com.dornerio.tbapp.models.testbookSelect.reqCall.req.RequestACallBody
import com.dornerio.tbapp.models.testbookSelect.reqCall.response.CommonResponseWithMessageOnly
import com.dornerio.tbapp.models.vault.savedNotes.SavedNotes
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface CourseApi {
    @GET(value = "api/v2/students/block")
    suspend fun getBlockedUsers(): BlockedUsersResponse

    /**
     * blockFrom defaults to chat, so a caller that omits it sends blockFrom=chat. Passing null
     * drops the parameter from the URL entirely.
     */
    @POST(value = "api/v2/students/block")
    suspend fun blockUser(
        @Query(value = "blockSid") blockSid: String,
        @Query(value = "blockFrom") from: String? = "chat"
    ): CommonResponseWithMessageOnly

    /**
     * Has the same parameters and the same chat default as blockUser, but sends a PUT to a
     * separate remove-block path.
     */
    @PUT(value = "api/v2/students/remove-block")
    suspend fun unlockUser(
        @Query(value = "blockSid") blockSid: String,
        @Query(value = "blockFrom") from: String? = "chat"
    ): CommonResponseWithMessageOnly

    /**
     * Reads the same pass-details path that StudentApi also declares.
     */
    @GET("api/v2/students/me/pass-details")
    suspend fun getPassDetails(): UserPassDetailsData

    /**
     * All super group ids travel as one string value, so any joining of several ids into one value
     * happens before this call.
     */
    @GET("/api/v1/students/suggested-targets")
    suspend fun getSuggestedTargets(@Query("targetSuperGroupIds") tsgids: String): SuggestedTargetsResponse

    @GET("/api/v1/students/targets")
    suspend fun getStudentTargets(
        @Query("__projection") projection: String,
        @Query("superGroupId") tsgId: String
    ): StudentTargetsResponse

    /**
     * tsgid is substituted into the path segment and URL-encoded by Retrofit.
     */
    @GET("/api/v1/previous-year-papers/{tsgid}/targets")
    suspend fun getSuperGroupTargetsPyp(@Path("tsgid") tsgid: String): SuperGroupTargets_PyPResponse

    /**
     * The goal id fills the path and the paging values follow as integers. For example, skip 20
     * and limit 10 produce a query of skip=20&limit=10.
     */
    @GET("/api/v1/previous-year-papers/goal/{gid}/targets")
    suspend fun getGoalTargetsPyp(
        @Path("gid") goalId: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int
    ): SuperGroupTargets_PyPResponse

    /**
     * Takes the same parameter as getSuggestedTargets but calls the dashboard subpath.
     */
    @GET("/api/v1/students/suggested-targets/dashboard")
    suspend fun getSuggestedTargetsDashboard(@Query("targetSuperGroupIds") tsgids: String): SuggestedTargetsResponse

    /**
     * Both parameters have defaults, so a call with no arguments sends an empty __projection and
     * pageType=pyp. An empty string is still sent as a parameter rather than left out.
     */
    @GET("/api/v1/target-family-details")
    suspend fun getTargetSuperGroupResponse(
        @Query("__projection") projection: String = "",
        @Query("pageType") pageType: String = "pyp"
    ): TargetSuperGroupResponse

    /**
     * Shares its path with getStudentTargets and postTargets. The HTTP method alone decides
     * whether targets are read, removed or added.
     */
    @DELETE("api/v1/students/targets")
    suspend fun deleteTargets(@Query("ids") tids: String): DeleteTargetResponse

    @POST("api/v1/students/targets")
    suspend fun postTargets(@Query("ids") tids: String): PostTargetResponse

    /**
     * Sends RegisterModuleBody as the request body, serialized by the converter the Retrofit
     * instance is built with.
     */
    @POST(value = "api/v2/students/module-register")
    suspend fun registerModule(@Body body: RegisterModuleBody): RegisterModuleResponse

    /**
     * showAllResults is appended as true or false.
     */
    @GET("/api/v1/students/target-family-details")
    suspend fun getTargetFamilyDetails(
        @Query(
            "__projection"
        ) projection: String, @Query("showAllResults") showAllResults: Boolean
    ): TargetFamilyDetailsResponse

    /**
     * Three methods post to this same path with different body types. requestCallbackWithAction
     * and requestCallbackWithCourseId also add an action query parameter.
     */
    @POST("api/v1/classes/request-callback")
    suspend fun requestCallback(@Body body: RequestACallBody): CommonResponseWithMessageOnly

    /**
     * Reads the callback state for one course through a GET on the request-callback path with
     * courseId appended.
     */
    @GET("api/v1/classes/request-callback/{courseId}")
    suspend fun getRequestCallbackStatus(@Path("courseId") courseId: String): RequestCallbackStatusResponse

    @POST("api/v1/classes/request-callback")
    suspend fun requestCallbackWithAction(
        @Body body: RequestCallbackRequestModel,
        @Query("action") action: String
    ): CommonResponseWithMessageOnly

    @POST("api/v1/classes/request-callback")
    suspend fun requestCallbackWithCourseId(
        @Body body: RequestACallWithCourseId,
        @Query("action") action: String
    ): CommonResponseWithMessageOnly

    /**
     * A POST with no body: courseId fills the path and pdfType goes in the query.
     */
    @POST("api/v1/download-curriculum/{courseId}")
    suspend fun downloadCurriculum(
        @Path("courseId") courseId: String,
        @Query("pdfType") pdfType: String
    ): DownloadCurriculumPostEventResponse

    /**
     * The eId path segment carries entityId. postModuleNotes writes to this same path.
     */
    @GET("api/v1/students/me/entity/{eId}/moduleNotes")
    suspend fun getModuleNotes(@Path("eId") entityId: String): GetUserModuleNotesResponse

    /**
     * The body and the path id are both required. The order of the two parameters does not affect
     * the request.
     */
    @POST(value = "api/v1/students/me/entity/{eId}/moduleNotes")
    suspend fun postModuleNotes(
        @Body body: PostUserModuleNotesBody,
        @Path("eId") entityId: String
    ): PostUserModuleNotesResponse

    @Multipart
    @POST("/api/v1/students/me/moduleNotes/uploadImage")
    suspend fun uploadModuleNotesImage(@Part image: MultipartBody.Part): UploadImageResponse

    /**
     * Sends skip and limit as integers and passes the projection string through as given.
     */
    @GET("api/v1/students/me/library/module-notes")
    suspend fun getSavedModuleNotes(
        @Query(
            value = "skip"
        ) skip: Int,
        @Query(
            value = "limit"
        ) limit: Int,
        @Query(
            value = "__projection"
        ) projection: String
    ): SavedNotes

    /**
     * Has the same multipart shape and the same UploadImageResponse type as
     * uploadModuleNotesImage, but posts under the entity-report path.
     */
    @Multipart
    @POST("/api/v2/entity-report/upload-image")
    suspend fun uploadEntityReportImage(@Part image: MultipartBody.Part): UploadImageResponse

    /**
     * Sends a PostReportBody as the JSON-converted request body to the entity-report path.
     */
    @POST("/api/v2/entity-report")
    suspend fun postEntityReport(@Body body: PostReportBody): PostReportResponse

    /**
     * modulesFrom and modulesTo are sent exactly as given, with no format check at this layer. The
     * trailing comma after the last parameter is allowed by Kotlin.
     */
    @GET("api/v1/students/me/class-schedule")
    suspend fun getClassSchedule(
        @Query(
            value = "modulesFrom"
        ) modulesFrom: String,
        @Query(
            value = "modulesTo"
        ) modulesTo: String,
        @Query(
            value = "classId"
        ) classId: String,
        @Query(value = "supportsLesson") supportsLesson: Boolean,
        @Query("__projection") projection: String,
    ): DailyScheduleClassResponse


    /**
     * Uses the same path as getClassSchedule but leaves out classId and __projection and adds
     * isSkillCourse instead.
     */
    @GET("api/v1/students/me/class-schedule")
    suspend fun getClassScheduleByFlags(
        @Query(value = "modulesFrom") modulesFrom: String,
        @Query(value = "modulesTo") modulesTo: String,
        @Query(value = "supportsLesson") supportsLesson: Boolean,
        @Query(value = "isSkillCourse") isSkillCourse: Boolean,
    ): DailyScheduleClassResponse
}
