package services

import com.dornerio.tbapp.models.commonFeedback.Feedbacks
import com.dornerio.tbapp.models.tests.leaderboard.GetLeaderBoardData
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** A test's analysis after an attempt: its leaderboard (merit list) and the students' feedback on it. */
interface TestAnalysisService {

    @GET("api/v2/tests/{testId}/meritlist")
    suspend fun getLeaderBoard(@Path("testId") testId: String): GetLeaderBoardData

    @GET("api/v2/feedbacks")
    suspend fun getFeedbacks(
        @Query("docId") docId: String,
        @Query("collection") collection: String,
        @Query("type") type: String,
        @Query("innerType") innerType: String,
        @Query("language") language: String,
        @Query("filters") filters: String,
        @Query("context") context: String
    ): Feedbacks
}
