/*
 * Loads scholarship and post-test data: rewards, the merit list, promoted courses, an outlier
 * check, recommendations and a short analysis. Every method is a suspend Retrofit call, so it
 * sends its request when invoked and throws if the request fails.
 */
package app.network.api

import com.dornerio.tbapp.models.course.allCourses.PopularCoursesResponse
import com.dornerio.tbapp.models.scholarshipTest.rewards.LeaderBoardData
import com.dornerio.tbapp.models.scholarshipTest.rewards.OutlierResponse
import com.dornerio.tbapp.models.scholarshipTest.rewards.ScholarshipRewards
import com.dornerio.tbapp.models.tests.miniAnalysis.MiniAnalysisResponse
import com.dornerio.tbapp.models.tests.recommend.RecommendResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ScholarshipTestApi {

    @GET("api/v1/scholarship/rewards")
    suspend fun getScholarshipRewards(
            @Query("eid") eid: String?
    ): ScholarshipRewards

    /**
     * With the defaults skip 0 and limit 5, the first five merit-list entries are requested; skip
     * 5 would ask for the next five.
     */
    @GET("api/v2/tests/{testId}/meritlist")
    suspend fun getScholarshipLeaderBoard(
        @Path("testId") testId: String,
        @Query("isScholarship") isScholarship: Boolean,
        @Query("skip") skip: Long = 0,
        @Query("limit") limit: Int = 5
    ): LeaderBoardData

    @GET("/api/v1/scholarship/{scholarshipId}/promo")
    suspend fun getPromo(
        @Path("scholarshipId") scholarshipId: String?
    ): PopularCoursesResponse

    @GET("api/v1/tests/{tid}/isOutlier")
    suspend fun getOutlier(
        @Path("tid") testId: String,
    ): OutlierResponse

    @GET("/api/v1/tests/{testId}/recommend")
    suspend fun getRecommendations(
        @Path("testId") testId: String?,
        @Query("__projection") projection: String?
    ): RecommendResponse

    @GET("api/v2/tests/{testId}/mini-analysis")
    suspend fun getMiniAnalysis(
            @Path("testId") testId: String,
            @Query("fullAnalysis") fullAnalysis: Boolean
    ): MiniAnalysisResponse

}
