package api

import com.dornerio.tbapp.models.PostResponseBody
import com.dornerio.tbapp.models.tests.asm.PostQuestionSyncResponse
import com.dornerio.tbapp.models.tests.asm.QuestionResponseBody
import com.dornerio.tbapp.models.tests.asm.TestQuestions
import com.dornerio.tbapp.models.tests.instructions.TestInstructionsResponse
import com.dornerio.tbapp.models.tests.response.TestResponses
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.saved.NorraRioListResponse
import com.dornerio.tbapp.models.tests.state.TestState
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The calls of a test or quiz attempt: its questions (in the test's languages or in one chosen
 * language), the answers already given, the saved questions, its instructions and state, and the
 * answers and language the student sends.
 */
interface TestApi {
    @GET("api/v2/tests/{testId}/questions")
    suspend fun getTestQuestions(
        @Path("testId") testId: String,
        @Query("parentId") parentId: String,
        @Query("auth_code") token: String,
        @Query("parentType") parentType: String,
        @Query("sid") userId: String,
        @Query("__projection") projection: String
    ): TestQuestions

    @GET("api/v2/tests/{testId}/responses")
    suspend fun getTestResponses(
        @Path("testId") testId: String,
        @Query("auth_code") token: String,
        @Query("parentType") parentType: String,
        @Query("sid") userId: String
    ): TestResponses

    @GET("api/v2/tests/{testId}/saved-questions")
    suspend fun getNorraRio(
        @Path("testId") testId: String,
        @Query("parentType") parentType: String,
        @Query("sid") userId: String,
        @Query("auth_code") token: String
    ): NorraRioListResponse

    @GET("api/v2/tests/{testId}/instructions")
    suspend fun getTestInstructions(
        @Path("testId") testId: String,
        @Query("__projection") projection: String
    ): TestInstructionsResponse

    @GET("api/v2/quizzes/{testId}/state")
    suspend fun getQuizState(
        @Path("testId") testId: String,
        @Query("sid") userId: String,
        @Query("parentType") parentType: String,
        @Query("parentId") parentId: String
    ): TestState

    @GET("api/v2/tests/{testId}/questions")
    suspend fun getSelectedLangQuestions(
        @Path("testId") testId: String,
        @Query("parentId") parentId: String,
        @Query("language") language: String,
        @Query("parentType") parentType: String,
        @Query("sid") userId: String,
        @Query("__projection") projection: String
    ): TestQuestions

    @GET("api/v2/tests/{testId}/state")
    suspend fun getTestState(
        @Path("testId") testId: String,
        @Query("sid") userId: String,
        @Query("parentId") parentId: String,
        @Query("parentType") parentType: String,
        @Query("optionalQuesPresent") optionalQuesPresent: Boolean
    ): TestState

    @POST("api/v2/tests/{testId}/responses")
    suspend fun postQuestionResponse(
        @Path("testId") testId: String,
        @Body body: QuestionResponseBody,
        @Query("lessonId") lessonId: String,
        @Query("parentId") parentId: String,
        @Query("parentType") parentType: String
    ): PostQuestionSyncResponse

    @POST("api/v1/tests/{testId}/updateLang")
    suspend fun postSelectedLangForTest(
        @Path("testId") testId: String,
        @Query("testLang") testLang: String
    ): PostResponseBody

    @POST("api/v2/students/me/quiz-language")
    suspend fun postQuizPreferredLanguage(@Query("language") language: String): PostResponseBody

    /**
     * The questions of a test or quiz a page at a time: from, size and total page through them
     * (-1, 0, 0 asks for all), with the attempt's token and the parent it is opened from.
     */
    @GET("api/v2/tests/{testId}/questions")
    suspend fun getTestQuestions(
        @Path("testId") testId: String,
        @Query("auth_code") token: String,
        @Query("from") from: Int,
        @Query("size") size: Int,
        @Query("total") total: Int,
        @Query("__projection") projection: String,
        @Query("parentId") parentId: String,
        @Query("parentType") parentType: String,
        @Query("language") language: String
    ): TestQuestions

    /**
     * The state of a test (isTest true) or a quiz (false) in the attempt opened from the given
     * parent, in the given languages.
     */
    @GET("api/v2/tests/{testId}/state")
    suspend fun getTestState(
        @Path("testId") testId: String,
        @Query("isTest") isTest: Boolean,
        @Query("auth_code") token: String,
        @Query("parentType") parentType: String,
        @Query("languages") languages: String,
        @Query("translation") translation: Boolean = true
    ): TestState
}
