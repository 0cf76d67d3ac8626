package services

import com.dornerio.tbapp.models.tests.leaderboard.GetLeaderBoardData
import retrofit2.http.GET
import retrofit2.http.Path

/** A test's analysis after an attempt: its leaderboard (merit list). */
interface TestAnalysisService {

    @GET("api/v2/tests/{testId}/meritlist")
    suspend fun getLeaderBoard(@Path("testId") testId: String): GetLeaderBoardData
}
