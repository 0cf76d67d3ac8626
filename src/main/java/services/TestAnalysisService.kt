package services

import com.dornerio.tbapp.models.commonFeedback.Feedbacks
import com.dornerio.tbapp.models.tests.analysis2.analysis.GetTestAnalysisData
import com.dornerio.tbapp.models.tests.analysis2.personalitySkillsItem.PersonalitySkillsResponse
import com.dornerio.tbapp.models.tests.leaderboard.GetLeaderBoardData
import com.dornerio.tbapp.models.tests.recommend.RecommendResponse
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.QuestionsResponse
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.percentileSection.PercentileSectionResponse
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

    /** The analysis of the student's attempt, cut down to the projection, within its parent. */
    @GET("api/v2/tests/{testId}/analysis")
    suspend fun getAnalysis(
        @Path("testId") testId: String?,
        @Query("__projection") projection: String?,
        @Query("parentId") parentId: String?,
        @Query("parentType") parentType: String?,
        @Query("lessonId") lessonId: String?
    ): GetTestAnalysisData

    @GET("/api/v1/tests/{testId}/recommend")
    suspend fun getRecommendations(
        @Path("testId") testId: String?,
        @Query("__projection") projection: String?
    ): RecommendResponse

    @GET("api/v2/tests/{testId}/personality-skills")
    suspend fun getPersonalitySkills(@Path("testId") testId: String?): PersonalitySkillsResponse

    /** The student's percentile in each section of a test that ranks sections. */
    @GET("api/v2/tests/{testId}/sectional-percentile")
    suspend fun getPercentileSection(@Path("testId") testId: String?): PercentileSectionResponse

    /** The saved (bookmarked) questions of a test. */
    @GET("api/v2/tests/{testId}/saved-questions")
    suspend fun getNorraRio(
        @Path("testId") testId: String?,
        @Query("parentId") parentId: String?,
        @Query("parentType") parentType: String?,
        @Query("lessonId") lessonId: String?
    ): NorraRioListResponse

    /** The questions of an attempted test with the student's answers and the solutions. */
    @GET("api/v2/tests/{testId}/answers")
    suspend fun getTestQuestions(
        @Path("testId") testId: String?,
        @Query("filter") filter: String?,
        @Query("__projection") projection: String?,
        @Query("language") language: String?,
        @Query("parentId") parentId: String?,
        @Query("parentType") parentType: String?,
        @Query("lessonId") lessonId: String?
    ): QuestionsResponse
}
