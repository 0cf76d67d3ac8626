/*
 * Declares the onboarding HTTP endpoints as a Retrofit interface, so callers get an implementation
 * from a Retrofit instance and call each suspend method from a coroutine. Annotated parameters
 * become query strings or path segments, and each response is converted into the declared model
 * type. The calls cover exam category lists, exam search, popular and other targets by state,
 * supergroup or group, category counts, the state list and posting a request for a new exam.
 */
package app.onboarding

import com.dornerio.tbapp.models.onboarding.PopularCourses
import com.dornerio.tbapp.models.onboarding.models.TargetCategoriesCount
import com.dornerio.tbapp.models.onboarding.models.TargetSuperGroup
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.onboarding.versionC.globalsearch.models.SearchResult
import com.dornerio.tbapp.onboarding.versionC.models.OnboardingExamCategoryResponse
import com.dornerio.tbapp.onboarding.versionC.models.StateSupergroup
import com.dornerio.tbapp.onboarding.versionC.requestexam.models.RequestNewExamResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OnboardingApi {
    @GET("/api/v1/tsg")
    suspend fun getCylaTix(
        @Query("__projection") projection: String,
        @Query("onlyPrivate") onlyPrivate: Boolean,
        @Query("onlyGovt") onlyGovt: Boolean
    ) : OnboardingExamCategoryResponse

    /**
     * A null projection makes Retrofit leave __projection out of the URL, while the Boolean and
     * Int parameters are always sent.
     */
    @GET("/api/v1/search/individual")
    suspend fun searchExams(
        @Query("term") term: String,
        @Query("searchObj") searchObj: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
        @Query("__projection") projection: String?,
        @Query("onlyPrivate") onlyPrivate: Boolean,
        @Query("onlyGovt") onlyGovt: Boolean
    ): SearchResult


    /**
     * Every argument has a default, so callers may pass none; a null limit drops that parameter
     * from the URL, while the other defaults are still sent.
     */
    @GET("/api/v2/target/popular")
    suspend fun getPopularCourseResponse(@Query("__projection") projection: String = "", @Query("onlyPrivate") onlyPrivate: Boolean = false, @Query("onlyGovt") onlyGovt: Boolean=false,
                                         @Query("limit") limit: String? = ""
    ): PopularCourses

    /**
     * Retrofit URL-encodes the id and puts it in place of {tsgId}; the state and supergroup
     * variants below differ only in that one path segment.
     */
    @GET("/api/v1/student/target-categories/target_state/{tsgId}/targets/other")
    suspend fun getStateOtherTargets(@Path("tsgId") tsgId: String): PopularCourses

    @GET("/api/v1/student/target-categories/target_supergroup/{tsgId}/targets/other")
    suspend fun getSupergroupOtherTargets(@Path("tsgId") tsgId: String): PopularCourses

    @GET("/api/v1/target-categories/target_state/{tsgId}")
    suspend fun getTargetState(@Path("tsgId") tsgId: String): TargetSuperGroup

    @GET("/api/v1/target-categories/count")
    suspend fun getTargetCategoriesCount(): TargetCategoriesCount

    @GET("/api/v1/target-categories/target_supergroup/{tsgId}")
    suspend fun getTargetSupergroup(@Path("tsgId") tsgId: String): TargetSuperGroup

    @GET("/api/v1/student/target-categories/target_supergroup/{tgId}/targets")
    suspend fun getSupergroupTargets(@Path("tgId") tgId: String): PopularCourses

    @GET("/api/v1/student/target-group/{tgId}/targets")
    suspend fun getTargetGroupTargets(@Path("tgId") tgId: String): PopularCourses

    @GET("/api/v1/student/target-categories/target_state/{tgId}/targets")
    suspend fun getTargetStateTargets(@Path("tgId") tgId: String): PopularCourses

    @GET("/api/v1/student/target-states")
    suspend fun getTargetStates(): BaseResponse<StateSupergroup>

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path, while
     * the other paths start with a slash and resolve from the host root.
     */
    @POST("api/v2/target/request")
    suspend fun postNewTargetRequest(@Query("title") title: String) : RequestNewExamResponse


}
