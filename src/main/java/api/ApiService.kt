/*
 * Every call is a suspend function, so it must run in a coroutine and throws when the request
 * fails or the server answers with an error status. Paths are relative, so they resolve against
 * the client's base URL. Several paths are shared by overloads or by a second call that sends
 * different query parameters: responses, state and question reports. Kotlin parameter names do not
 * always match the wire names, so read the annotation string for what the server receives.
 */
package api

import com.dornerio.tbapp.models.PostResponseBody
import com.dornerio.tbapp.models.courseVideo.notes.models.UploadImageResponse
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.tests.asm.PostQuestionSyncResponse
import com.dornerio.tbapp.models.tests.asm.QuestionResponseBody
import com.dornerio.tbapp.models.tests.asm.TestQuestions
import com.dornerio.tbapp.models.tests.asm.asmStatus.GetASMStatusResponse
import com.dornerio.tbapp.models.tests.instructions.OptionalSectionResponseBody
import com.dornerio.tbapp.models.tests.instructions.TestInstructionsResponse
import com.dornerio.tbapp.models.tests.preInstructions.Buckets
import com.dornerio.tbapp.models.tests.response.TestResponses
import com.dornerio.tbapp.models.tests.state.TestState
import com.dornerio.tbapp.models.tests.unenrolledTargets.TargetsResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The calls of a test attempt: its details and instructions, the optional sections and section
 * choices, the answers sent one by one and at submission, the section-wise (ASM) questions,
 * answers and state, reported questions with their screenshots, and the exams (targets) the test
 * suggests.
 */
interface ApiService {
    /**
     * The projection string is sent as the "__projection" query parameter unchanged.
     */
    @GET("api/v1/tests/{testId}/overview")
    suspend fun getTestDetails(
        @Path("testId") testId: String,
        @Query("__projection") projection: String
    ): TestInstructionsResponse

    /**
     * The optional sections are sent in the body.
     */
    @POST("api/v2/tests/{testId}/optional-sections")
    suspend fun postOptionalSectionResponse(
        @Path("testId") testId: String,
        @Body body: OptionalSectionResponseBody
    ): PostResponseBody

    /**
     * The Kotlin names differ from the query keys here: userDeviceId goes out as "deviceId" and
     * sourceScreen as "source". Every value is a non-null String, timeSpent and internetSpeed
     * included.
     */
    @POST("api/v2/tests/{testId}/submit")
    suspend fun submitTest(
        @Path("testId") testId: String,
        @Body body: QuestionResponseBody,
        @Query("attemptId") attemptId: String,
        @Query("sectionId") sectionId: String,
        @Query("questionId") questionId: String,
        @Query("timeSpent") timeSpent: String,
        @Query("deviceId") userDeviceId: String,
        @Query("appVersion") appVersion: String,
        @Query("internetSpeed") internetSpeed: String,
        @Query("source") sourceScreen: String,
        @Query("referrer") referrer: String
    ): PostQuestionSyncResponse

    /**
     * Sends one answer and names the attempt, section and question it belongs to as query
     * parameters.
     */
    @POST("api/v2/tests/{testId}/responses")
    suspend fun postQuestionResponse(
        @Path("testId") testId: String,
        @Body body: QuestionResponseBody,
        @Query("attemptId") attemptId: String,
        @Query("sectionId") sectionId: String,
        @Query("questionId") questionId: String
    ): PostQuestionSyncResponse

    /**
     * Same path and body as the overload above, but without the attempt, section and question
     * queries.
     */
    @POST("api/v2/tests/{testId}/responses")
    suspend fun postQuestionResponse(
        @Path("testId") testId: String,
        @Body body: QuestionResponseBody
    ): PostQuestionSyncResponse

    /**
     * Both the wrapper and its data are nullable, so callers must handle a null response as well
     * as null buckets.
     */
    @GET("api/v2/tests/{testId}/buckets")
    suspend fun getTestBucketInfo(@Path("testId") testId: String): BaseResponse<Buckets?>?

    @POST("api/v2/tests/{testId}/sections/{sectionId}/choose")
    suspend fun postSectionChoices(
        @Path("testId") testId: String,
        @Path("sectionId") sectionId: String
    ): BaseResponse<String>

    /**
     * Returns the section-wise (ASM) status of the test.
     */
    @GET("api/v2/tests/{testId}/asm-status")
    suspend fun getASMStatus(@Path("testId") testId: String): GetASMStatusResponse

    /**
     * The "not-interested" and "enroll" calls below take the id of a target that this call
     * returns.
     */
    @GET("api/v2/targets/{targetId}/unenrolled")
    suspend fun getUnenrolledTargets(@Path("targetId") targetId: String): TargetsResponse

    /**
     * Uses POST with no body; the target id in the path is the whole request.
     */
    @POST("api/v2/targets/{targetId}/not-interested")
    suspend fun notInterestedInTarget(@Path("targetId") targetId: String): PostResponseBody

    /**
     * Also a bodiless POST, the counterpart of notInterestedInTarget.
     */
    @POST("api/v2/targets/{targetId}/enroll")
    suspend fun addTarget(@Path("targetId") targetId: String): PostResponseBody

    /**
     * Pages with skip and limit: skip 20 and limit 10 ask for questions 21 to 30 of the section.
     * The Int sectionNumber is written into the path as its decimal text.
     */
    @GET("api/v2/tests/{testId}/sections/{sectionNumber}/questions")
    suspend fun getASMTestQuestions(
        @Path("testId") testId: String,
        @Path("sectionNumber") sectionNumber: Int,
        @Query("language") langCode: String,
        @Query("skip") offset: Int,
        @Query("limit") limit: Int,
        @Query("__projection") projection: String
    ): TestQuestions

    /**
     * Same path as getTestResponses, but sent without token, parent type or student id.
     */
    @GET("api/v2/tests/{testId}/responses")
    suspend fun getASMTestResponses(@Path("testId") testId: String): TestResponses

    /**
     * Same path as getTestState, but without any query parameters.
     */
    @GET("api/v2/tests/{testId}/state")
    suspend fun getASMTestState(@Path("testId") testId: String): TestState

    /**
     * sectionNumber is a String query value here, while getASMTestQuestions takes it as an Int
     * path segment.
     */
    @GET("api/v2/tests/instructions")
    suspend fun getASMInstructions(
        @Query("language") lang: String,
        @Query("sectionNumber") sectionNumber: String,
        @Query("__projection") projection: String
    ): TestQuestions

    /**
     * The file part carries the screenshot as multipart form data.
     */
    @Multipart
    @POST("api/v2/tests/report-screenshot")
    suspend fun postScreenshot(@Part file: MultipartBody.Part): UploadImageResponse

    /**
     * The questionNumber Int and the nightMode Boolean are sent as their text forms in the query
     * string.
     */
    @POST("api/v2/tests/{testId}/questions/{questionId}/report")
    suspend fun postReportedQuestion(
        @Path("testId") testId: String,
        @Path("questionId") questionId: String,
        @Query("reportedOption") reportedOption: String,
        @Query("image") uploadedImage: String,
        @Query("comment") reportComment: String,
        @Query("relatedTo") relatedTo: String,
        @Query("nightMode") nightMode: Boolean,
        @Query("device") deviceName: String,
        @Query("journeyInfo") journeyInfo: String,
        @Query("source") redirectedSource: String,
        @Query("questionNumber") questionNumber: Int
    ): PostResponseBody

    /**
     * The questions of a test a page at a time (from, size, total), with the attempt's token and
     * the parent it is opened from.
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
     * userId goes out as the "sid" query parameter.
     */
    @GET("api/v2/tests/{testId}/responses")
    suspend fun getTestResponses(
        @Path("testId") testId: String,
        @Query("auth_code") token: String,
        @Query("parentType") parentType: String,
        @Query("sid") userId: String
    ): TestResponses

    /** The state of a test (isTest true) or a quiz in the attempt opened from the given parent. */
    @GET("api/v2/tests/{testId}/state")
    suspend fun getTestState(
        @Path("testId") testId: String,
        @Query("isTest") isTest: Boolean,
        @Query("auth_code") token: String,
        @Query("parentType") parentType: String,
        @Query("languages") languages: String
    ): TestState

    /**
     * A question reported by a student from a device (the device and student as headers, which
     * Retrofit takes before the paths), with its comment and type, and the screenshot (as image
     * data) when one was taken.
     */
    @POST("api/v2/tests/{testId}/questions/{questionId}/report")
    suspend fun postReportedQuestion(
        @Header("deviceId") deviceId: String,
        @Header("sid") studentId: String,
        @Path("testId") testId: String,
        @Path("questionId") questionId: String,
        @Query("comment") comment: String,
        @Query("description") description: String,
        @Query("type") type: String,
        @Query("takeScreenshot") takeScreenshot: Boolean,
        @Query("image") imageData: String,
        @Query("source") eventSource: String,
        @Query("ttl") ttl: Int
    ): PostResponseBody
}
