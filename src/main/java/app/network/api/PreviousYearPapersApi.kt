/*
 * Requests previous-year paper data: trending exams, enrolled targets, target titles, papers per
 * target filtered by stage and year, attempted papers, test overviews, search results and resource
 * files. Every method is a suspend Retrofit call, so it sends its request when called and throws
 * when the request fails. Some paths start with a slash and resolve from the host root, while the
 * others resolve under the base URL's path.
 */
package app.network.api

import com.dornerio.tbapp.models.common.pyp.IndividualYearFiltersTargetResponse
import com.dornerio.tbapp.models.common.pyp.JumpBackInResponse
import com.dornerio.tbapp.models.common.pyp.PdfResourceData
import com.dornerio.tbapp.models.common.pyp.PypTrendingExamsResponse
import com.dornerio.tbapp.models.common.pyp.TestResponse
import com.dornerio.tbapp.models.exam.ExamOverviewResponse
import com.dornerio.tbapp.models.students.StudentTargetsResponse
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.tests.pypSubmodule.Target.PYPTarget
import com.dornerio.tbapp.models.tests.pypSubmodule.Test.PYPTest
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PreviousYearPapersApi {

    @GET("api/v1/previous-year-papers/trending-exams")
    suspend fun getPypTrendingExams(@Query("__projection") projection: String = ""): PypTrendingExamsResponse

    @GET("api/v1/students/previous-year-papers/targets")
    suspend fun getEnrolledExamComponent(@Query("__projection") projection: String = ""): StudentTargetsResponse

    /**
     * The default projection asks only for overView.title, so callers get just the title unless
     * they pass their own projection.
     */
    @GET("/api/v1/target/{targetId}/overview")
    suspend fun getTargetTitle(@Path("targetId") id: String?, @Query("__projection") projection: String = "{\"overView\": {\"title\" : 1}}"): ExamOverviewResponse

    /**
     * year, skip and limit are nullable, and a null leaves that key out of the query. For example,
     * year null with skip 0 and limit 10 sends stage, skip, limit and __projection but no year.
     */
    @GET("api/v1/previous-year-papers/target/{targetId}")
    suspend fun getPypTargetPapers(
        @Path("targetId") targetId: String,
        @Query("stage") stage: String,
        @Query("year") year: Int?,
        @Query("skip") skip: Int?,
        @Query("limit") limit: Int?,
        @Query("__projection") projection: String
    ): IndividualYearFiltersTargetResponse

    @GET("api/v1/previous-year-papers/attempted")
    suspend fun getJumpBackInSection(@Query("__projection") projection: String? = "") : JumpBackInResponse

    /**
     * The default projection asks for isResumable and submission, and both the response and its
     * data are declared nullable.
     */
    @GET("api/v1/tests/{testID}/overview")
    suspend fun getTestDetails(@Path("testID") testId: String?, @Query("__projection") projection: String? = "{\"isResumable\":1,\"submission\":1}"): BaseResponse<TestResponse?>?

    @GET("/api/v1/search/individual")
    suspend fun getQuesPaperList(
        @Query("term") term: String,
        @Query("searchObj") searchObj: String,
        @Query("__projection") projection: String,
        @Query("skip") skip: Int? = 0,
        @Query("limit") limit: Int? = 10
    ): PYPTest

    /**
     * Uses the same search path as getQuesPaperList but adds pageType, and skip and limit have no
     * defaults; a null for either is left out of the URL.
     */
    @GET("/api/v1/search/individual")
    suspend fun searchPypTargets(
        @Query("term") term: String,
        @Query("searchObj") searchObj: String,
        @Query("__projection") projection: String,
        @Query("pageType") pageType: String,
        @Query("skip") skip: Int?,
        @Query("limit") limit: Int?
    ): PYPTarget

    /**
     * resourceIds fills a single path segment, and Retrofit percent-encodes any slash in it
     * instead of letting it split the path.
     */
    @GET("/api/v1/resource/{resourceIds}")
    suspend fun getResourceData(@Path("resourceIds") id: String, @Query("type") type: String): PdfResourceData

}
