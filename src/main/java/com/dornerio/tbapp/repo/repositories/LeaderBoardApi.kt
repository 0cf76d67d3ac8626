package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.course.CourseModuleResponse
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.liveClassPolling.EntityQuestionsData
import com.dornerio.tbapp.models.liveClassPolling.MissedQuestionData
import com.dornerio.tbapp.models.liveClassPolling.Que
import com.dornerio.tbapp.models.liveClassPolling.db.PrinoVexQuestion
import com.dornerio.tbapp.models.liveClassPolling.leaderboard.ClassLeaderBoardResponse
import com.dornerio.tbapp.models.liveClassPolling.request.SubmittedAnswer
import com.dornerio.tbapp.models.liveClassPolling.request.SubmitAnswerRequest
import com.dornerio.tbapp.models.liveClassPolling.SubmittedAnswerResponse
import com.dornerio.tbapp.models.liveClassPolling.summary.EntityQuestionSummaryResponse
import com.dornerio.tbapp.models.liveClassPolling.summary.Ranker
import com.dornerio.tbapp.models.masterclassmodule.promotion.MasterclassPromotionDetails
import com.dornerio.tbapp.network.NetworkModule
import com.dornerio.tbapp.resource_module.R
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The live class polls: the class entity with its questions, their summaries, the answers a
 * student gives (live, or saved and sent later), the class leaderboard and the promotion shown
 * after a masterclass. LeaderBoardApi() gives the service made by the app's Retrofit.
 */
interface LeaderBoardApi {

    @GET("api/v2/entity/{entityId}/live-poll/summary")
    suspend fun getEntityQuestionSummary(
        @Path("entityId") entityId: String,
        @Query("qid") qid: String?,
        @Query("sid") sid: String,
        @Query("cid") cid: String,
        @Query("deviceKey") deviceKey: String
    ): EntityQuestionSummaryResponse

    @GET("api/v2/entity/{entityId}")
    suspend fun getEntity(
        @Path("entityId") entityId: String,
        @Query("sid") sid: String,
        @Query("cid") cid: String,
        @Query("deviceKey") deviceKey: String
    ): CourseModuleResponse

    /**
     * The poll questions of the entity; a null qid asks for all of them.
     */
    @GET("api/v2/entity/{entityId}/live-poll/question")
    suspend fun getEntityQuestions(
        @Path("entityId") entityId: String,
        @Query("qid") qid: String?,
        @Query("sid") sid: String,
        @Query("cid") cid: String,
        @Query("deviceKey") deviceKey: String
    ): BaseResponse<EntityQuestionsData>

    /**
     * qIds is the comma-separated list of the question ids.
     */
    @GET("api/v2/entity/{entityId}/live-poll/questions")
    suspend fun getQuestions(
        @Path("entityId") entityId: String,
        @Query("qids") qIds: String,
        @Query("sid") sid: String,
        @Query("cid") cid: String,
        @Query("deviceKey") deviceKey: String
    ): MutableList<Que>

    /**
     * fromMissed tells a question opened from the missed-questions list from a live one.
     */
    @POST("api/v2/entity/{entityId}/live-poll/{qid}/status")
    suspend fun postPollStatus(
        @Path("entityId") entityId: String,
        @Path("qid") qid: String,
        @Query("sid") sid: String,
        @Query("cid") cid: String,
        @Query("deviceKey") deviceKey: String,
        @Query("fromMissed") fromMissed: Boolean,
        @Query("pollType") pollType: String
    ): BaseResponse<Any>

    @POST("api/v2/live-poll/answer")
    suspend fun submitAnswer(
        @Body submittedAnswer: SubmittedAnswer?,
        @Query("eid") eid: String,
        @Query("did") did: String?,
        @Query("eeid") eeid: String?,
        @Query("cid") cid: String?,
        @Query("qid") qid: String
    ): BaseResponse<Any>

    /**
     * The answer to a question of a recorded class, kept with the student's attempt.
     */
    @POST("api/v2/live-poll/answer/save")
    suspend fun submitAnswerSave(
        @Query("parentType") parentType: String?,
        @Query("eid") eid: String?,
        @Query("qid") qid: String?,
        @Body submittedAnswer: SubmittedAnswer
    ): BaseResponse<Any>

    /**
     * The answers saved on the phone while offline, sent together.
     */
    @POST("api/v2/live-poll/answers")
    suspend fun submitAnswers(
        @Body questions: List<PrinoVexQuestion>,
        @Query("lessonId") lessonId: String?,
        @Query("parentId") parentId: String?,
        @Query("parentType") parentType: String?
    ): BaseResponse<Any>

    @GET("api/v2/entity/{entityId}/leaderboard")
    suspend fun getClassLeaderBoard(
        @Path("entityId") entityId: String,
        @Query("sid") sid: String,
        @Query("cid") cid: String,
        @Query("deviceKey") deviceKey: String
    ): ClassLeaderBoardResponse

    @GET("api/v2/entity/{entityId}/promotion")
    suspend fun getPromotionDetails(@Path("entityId") entityId: String): MasterclassPromotionDetails

    @GET("api/v2/entity/{entityId}/live-poll/missed")
    suspend fun getMissedQuestion(@Path("entityId") entityId: String): BaseResponse<MissedQuestionData>

    /**
     * Colours the top three for the podium: the first gold and marked top, the second silver, the
     * third bronze. The list is changed in place and returned; a longer list keeps its rest as it
     * is.
     */
    fun assignRankColors(rankers: MutableList<Ranker>): MutableList<Ranker> {
        val colors = intArrayOf(R.color.yellow_ffd13c, R.color.light_gray, R.color.dim_orange)
        for (index in 0 until minOf(rankers.size, colors.size)) {
            rankers[index] = rankers[index].copy(colorRes = colors[index], rank = index + 1, isTop = index == 0)
        }
        return rankers
    }

    /**
     * An answer to a live poll question (the poll, the question answered), with whether the
     * question was missed live and the poll's kind, in its live class and course.
     */
    @POST("api/v2/live-poll/answer")
    suspend fun submitAnswer(
        @Query("pollId") pollId: String?,
        @Query("qid") qid: String?,
        @Body request: SubmitAnswerRequest,
        @Query("eid") liveClassId: String?,
        @Query("cid") courseId: String?,
        @Query("classId") classId: String?
    ): SubmittedAnswerResponse

    companion object {
        operator fun invoke(): LeaderBoardApi {
            val service = NetworkModule.instance.getRetrofit().create(LeaderBoardApi::class.java)
            return object : LeaderBoardApi by service {
                override fun assignRankColors(rankers: MutableList<Ranker>): MutableList<Ranker> =
                    super.assignRankColors(rankers)
            }
        }
    }
}
