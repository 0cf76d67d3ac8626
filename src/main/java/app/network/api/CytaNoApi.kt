/*
 * Retrofit declarations for the practice module come in two families. Class practices are
 * addressed by classId and practiceId in the path. Lesson or masterclass practices are addressed
 * by practiceId, with the parent passed as parentId and parentType queries. Each family has calls
 * for info, questions, saved responses and posting responses, and the parent family adds clearing,
 * syncing and a summary. Older calls return RxJava Single streams and newer ones are suspend
 * functions; the progress post has one of each on the same path. Retrofit leaves null query
 * arguments out of the URL.
 */
package app.network.api

import com.dornerio.tbapp.models.PostResponseBody
import com.dornerio.tbapp.models.course.cytaNoInfo.CytaNoInfoResponse
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestionsMCResponse
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestionsResponse
import com.dornerio.tbapp.models.course.cytaNoQuestions.GalveVanPracticeSummary
import com.dornerio.tbapp.models.course.cytaNoQuestions.PracticeReattemptResponse
import com.dornerio.tbapp.models.course.cytaNoQuestionsResponses.CytaNoQuestionsResponses
import com.dornerio.tbapp.models.course.cytaNoQuestionsResponses.Response
import com.dornerio.tbapp.models.course.cytaNoSummary.CytaNoSummaryResponse
import com.dornerio.tbapp.models.course.postCytaNoQuestions.PostCytaNoQuestionsResponse
import com.dornerio.tbapp.models.course.postModuleCompletion.PostModuleCompletionResponse
import com.dornerio.tbapp.models.events.EventGsonStudent
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The practice module of a class or of a masterclass lesson: its info, its questions, the
 * student's saved answers, posting answers, progress and the summary.
 */
interface CytaNoApi {

    /**
     * Retrofit fills the path by name, so practiceId comes first in the arguments even though
     * classId comes first in the URL; lessonId travels as a query.
     */
    @GET("api/v2/classes/{classId}/practices/{practiceId}")
    fun getCytaNoInfo(
        @Path("practiceId") practiceId: String,
        @Path("classId") classId: String,
        @Query("lessonId") lessonId: String
    ): Single<CytaNoInfoResponse>

    /**
     * Gives the same info response as getCytaNoInfo but with no class in the path; a null
     * parentType or parentId is simply absent from the query.
     */
    @GET("api/v2/practices/{practiceId}")
    fun getMasterclassPracticeInfo(
        @Path("practiceId") practiceId: String,
        @Query("parentType") parentType: String?,
        @Query("parentId") parentId: String?,
        @Query("lessonId") lessonId: String
    ): Single<CytaNoInfoResponse>

    /**
     * skip and limit page the questions; language is empty for the student's own.
     */
    @GET("api/v2/classes/{classId}/practices/{practiceId}/questions")
    fun getCytaNoQuestions(
        @Path("practiceId") practiceId: String,
        @Path("classId") classId: String,
        @Query("skip") skip: String,
        @Query("limit") limit: String,
        @Query("language") language: String
    ): Single<CytaNoQuestionsResponse>

    /**
     * Here parentId precedes parentType in the arguments, the reverse of
     * getMasterclassPracticeInfo, and the answer is the masterclass question type; skip and limit
     * are strings, as in the class version.
     */
    @GET("api/v2/practices/{practiceId}/questions")
    fun getMasterclassPracticeQuestions(
        @Path("practiceId") practiceId: String,
        @Query("parentId") parentId: String?,
        @Query("parentType") parentType: String?,
        @Query("skip") skip: String,
        @Query("limit") limit: String,
        @Query("language") language: String
    ): Single<CytaNoQuestionsMCResponse>

    /**
     * Argument order here is classId then practiceId, the opposite of getCytaNoInfo.
     */
    @GET("api/v2/classes/{classId}/practices/{practiceId}/responses")
    fun getCytaNoQuestionsResponses(
        @Path("classId") classId: String,
        @Path("practiceId") practiceId: String
    ): Single<CytaNoQuestionsResponses>

    /**
     * Returns the same type as getCytaNoQuestionsResponses, but needs a lessonId, which the class
     * version does not take.
     */
    @GET("api/v2/practices/{practiceId}/responses")
    fun getMasterclassQuestionsResponses(
        @Path("practiceId") practiceId: String,
        @Query("parentId") parentId: String?,
        @Query("parentType") parentType: String?,
        @Query("lessonId") lessonId: String
    ): Single<CytaNoQuestionsResponses>

    /**
     * Posts the answers to the same path that getCytaNoQuestionsResponses reads; the list is the
     * JSON body and the reporting flag is a query.
     */
    @POST("api/v2/classes/{classId}/practices/{practiceId}/responses")
    fun postCytaNoQuestions(
        @Path("classId") classId: String,
        @Path("practiceId") practiceId: String,
        @Query("isQuestionReportingEnabled") isQuestionReportingEnabled: Boolean,
        @Body responses: ArrayList<Response>
    ): Single<PostCytaNoQuestionsResponse>

    /**
     * Unlike the other parent-scoped calls, parentId and parentType are non-null here, so both
     * always appear in the query, along with lessonId.
     */
    @POST("api/v2/practices/{practiceId}/responses")
    fun postLessonPracticeQuestions(
        @Path("practiceId") practiceId: String,
        @Query("parentId") parentId: String,
        @Query("parentType") parentType: String,
        @Query("isQuestionReportingEnabled") isQuestionReportingEnabled: Boolean,
        @Query("lessonId") lessonId: String,
        @Body responses: ArrayList<Response>
    ): Single<PostCytaNoQuestionsResponse>

    /**
     * Clears the student's answers so the practice can be attempted again.
     */
    @DELETE("api/v2/practices/{practiceId}/responses")
    suspend fun deletePracticeData(
        @Path("practiceId") practiceId: String,
        @Query("parentId") parentId: String?,
        @Query("parentType") parentType: String?
    ): PracticeReattemptResponse

    /**
     * A POST with no body; the parent queries are optional, as in deletePracticeData.
     */
    @POST("api/v2/practices/{practiceId}/sync")
    suspend fun postSyncCall(
        @Path("practiceId") practiceId: String,
        @Query("parentId") parentId: String?,
        @Query("parentType") parentType: String?
    ): BaseResponse<String>

    /**
     * Gives the summary of the whole practice under its parent, unlike getCytaNoSummary, which
     * covers one attempt through testId.
     */
    @GET("api/v2/practices/{practiceId}/summary")
    suspend fun getPracticeSummary(
        @Path("practiceId") practiceId: String,
        @Query("parentId") parentId: String?,
        @Query("parentType") parentType: String?
    ): GalveVanPracticeSummary

    /**
     * The summary of one attempt of a practice.
     */
    @GET("api/v2/practices/{practiceId}/tests/{testId}/summary")
    suspend fun getCytaNoSummary(
        @Path("testId") testId: String,
        @Path("practiceId") practiceId: String
    ): CytaNoSummaryResponse

    /**
     * The language goes in the query; the POST has no body.
     */
    @POST("api/v2/students/me/quiz-language")
    suspend fun postQuizPreferredLanguage(@Query("language") language: String): PostResponseBody

    /**
     * Fetches the signed-in student through the me path.
     */
    @GET("api/v2/students/me")
    suspend fun getStudent(): EventGsonStudent

    /**
     * Records progress on one module: status and moduleId are queries, and classId and studentId
     * fill the path.
     */
    @POST("api/v2/classes/{classId}/students/{studentId}/progress")
    suspend fun postModuleCompletionSuspend(
        @Path("classId") classId: String,
        @Path("studentId") studentId: String,
        @Query("status") status: String,
        @Query("moduleId") moduleId: String
    ): PostModuleCompletionResponse

    /**
     * The same request as postModuleCompletionSuspend, as a stream.
     */
    @POST("api/v2/classes/{classId}/students/{studentId}/progress")
    fun postModuleCompletion(
        @Path("classId") classId: String,
        @Path("studentId") studentId: String,
        @Query("status") status: String,
        @Query("moduleId") moduleId: String
    ): Single<PostModuleCompletionResponse>
}
