/*
 * Declares the study tab's suspend Retrofit calls, each wrapped in BaseResponse. Paths start with
 * "/", so Retrofit resolves them from the host root and drops any path in the base URL. The group
 * the student picks through postUserSelectedGroup is what the later calls take as orgId or groupId
 * to scope subjects, chapters and lessons, so the group should be chosen first. Nullable query
 * values are left out of the request when null.
 */
package api

import com.dornerio.tbapp.models.galveVan.request.SelectGroupRequest
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.galveVan.response.ContinueChapterResponse
import com.dornerio.tbapp.models.galveVan.response.GalveVanAvailabilityResponse
import com.dornerio.tbapp.models.galveVan.response.GroupResponse
import com.dornerio.tbapp.models.galveVan.response.GalveVanSearchResponse
import com.dornerio.tbapp.models.galveVan.response.NewlyLaunchedLessonsResponse
import com.dornerio.tbapp.models.galveVan.response.RecentChapterPracticeResponse
import com.dornerio.tbapp.models.galveVan.response.RecentlySavedLessonsResponse
import com.dornerio.tbapp.models.galveVan.response.RecommendedLessonsResponse
import com.dornerio.tbapp.models.galveVan.response.ReviseLessonsResponse
import com.dornerio.tbapp.models.galveVan.response.SubjectsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The study tab's calls: whether the tab is available to the student, the study groups and the
 * one the student picks, a group's subjects, and the chapters and lessons its landing screen
 * shows (continue, recent practice, recommended, recently saved, newly launched, to revise).
 */
interface StudyTabService {
    /**
     * Answers whether the tab is available to the student.
     */
    @GET("/api/v2/study-tab/availability")
    suspend fun getGalveVanAvailability(): BaseResponse<GalveVanAvailabilityResponse>

    /**
     * The response data is typed Any, so callers can only check the wrapper, not read a typed
     * result.
     */
    @POST("/api/v2/study-tab/groups/selected")
    suspend fun postUserSelectedGroup(@Body request: SelectGroupRequest): BaseResponse<Any>

    /**
     * Only this call uses the v2.1 path; the others use v2.
     */
    @GET("/api/v2.1/study-tab/groups")
    suspend fun getGroups(
        @Query("isStudentFilter") isStudentFilter: Boolean,
        @Query("task") task: String
    ): BaseResponse<GroupResponse>

    /**
     * orgId goes out as "groupIds". With skip 40 and limit 20, the server is asked for subjects 41
     * to 60; when orgId is null the key is left out.
     */
    @GET("/api/v2/study-tab/subjects")
    suspend fun getSubjects(
        @Query("groupIds") orgId: String?,
        @Query("onlyEnrolled") onlyEnrolled: Boolean,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int
    ): BaseResponse<SubjectsResponse>

    /**
     * Both filters are optional, and a null subjectId or orgId is left out of the request.
     */
    @GET("/api/v2/study-tab/chapters/continue")
    suspend fun getContinueChapters(
        @Query("subjectId") subjectId: String?,
        @Query("groupId") orgId: String?
    ): BaseResponse<ContinueChapterResponse>

    /**
     * Takes only the group, with no subject filter.
     */
    @GET("/api/v2/study-tab/chapters/recommended")
    suspend fun getRecommendedPractices(@Query("groupId") orgId: String?): BaseResponse<ContinueChapterResponse>

    /**
     * The same subject and group pairing as getContinueChapters.
     */
    @GET("/api/v2/study-tab/lessons/recommended")
    suspend fun getRecommendedLessons(
        @Query("subjectId") subjectId: String?,
        @Query("groupId") orgId: String?
    ): BaseResponse<RecommendedLessonsResponse>

    /**
     * A null subjectId or orgId is not sent.
     */
    @GET("/api/v2/study-tab/lessons/saved")
    suspend fun getRecentlySavedLessons(
        @Query("subjectId") subjectId: String?,
        @Query("groupId") orgId: String?
    ): BaseResponse<RecentlySavedLessonsResponse>

    /**
     * Also filtered by an optional subject and group.
     */
    @GET("/api/v2/study-tab/lessons/new")
    suspend fun getNewlyLaunchedLessons(
        @Query("subjectId") subjectId: String?,
        @Query("groupId") orgId: String?
    ): BaseResponse<NewlyLaunchedLessonsResponse>

    /**
     * The only lesson call with no group parameter; it filters by subject alone.
     */
    @GET("/api/v2/study-tab/lessons/revise")
    suspend fun getReviseLessons(@Query("subjectId") subjectId: String?): BaseResponse<ReviseLessonsResponse>

    /**
     * practiceType is always sent, while a null groupId is left out.
     */
    @GET("/api/v2/study-tab/practice/recent")
    suspend fun getRecentChapterPractice(
        @Query("practiceType") practiceType: String,
        @Query("groupId") groupId: String?
    ): BaseResponse<RecentChapterPracticeResponse>

    /**
     * A null screenType Int is left out; otherwise it is sent as its decimal text.
     */
    @GET("/api/v2/study-tab/search")
    suspend fun searchGalveVan(
        @Query("term") term: String?,
        @Query("screenType") screenType: Int?
    ): BaseResponse<GalveVanSearchResponse>
}
