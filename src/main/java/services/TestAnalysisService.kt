package services

import com.dornerio.tbapp.models.commonFeedback.Feedbacks
import com.dornerio.tbapp.models.tests.leaderboard.GetLeaderBoardData
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.QuestionsResponse
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.saved.NorraRioListResponse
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

    /**
     * The questions of an attempted test with the student's answers and the solutions, in one
     * language (the reattempt screen's request).
     */
    @GET("api/v2/tests/{testId}/answers")
    suspend fun getTestQuestions(
        @Path("testId") testId: String?,
        @Query("attemptNo") attemptNo: String?,
        @Query("__projection") projection: String?,
        @Query("language") language: String?,
        @Query("parentId") parentId: String?,
        @Query("parentType") parentType: String?,
        @Query("lessonId") lessonId: String?
    ): QuestionsResponse

    /** The ids of the questions of a test that the student saved. */
    @GET("api/v2/tests/{testId}/saved-questions")
    suspend fun getNorraRio(
        @Path("testId") testId: String?,
        @Query("parentId") parentId: String?,
        @Query("parentType") parentType: String?,
        @Query("lessonId") lessonId: String?
    ): NorraRioListResponse
}
