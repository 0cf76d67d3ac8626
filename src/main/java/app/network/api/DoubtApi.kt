/*
 * Declares the Retrofit endpoints for doubts, their answers and comments, votes, images, reports
 * and tags. The votes, removals, deletions, best-answer marks, feedback and comment likes return
 * RxJava Singles, which send their request only when subscribed. Every other call is a suspend
 * function, so a failed reply surfaces as an exception in the calling coroutine. A doubt starts as
 * a draft from createDoubt, is published with postDoubt and can later be changed with updateDoubt
 * or patchDoubt. Paths without a leading slash resolve under the base URL's path, and those with
 * one resolve from the host root.
 */
package app.network.api

import com.dornerio.tbapp.models.doubts.DoubtImageResponse
import com.dornerio.tbapp.models.doubts.DoubtResponse
import com.dornerio.tbapp.models.doubts.DoubtsResponseOnAnalysis
import com.dornerio.tbapp.models.doubts.PostDoubtBody
import com.dornerio.tbapp.models.doubts.SelectedDoubtTag
import com.dornerio.tbapp.models.doubts.UploadImageResponse
import com.dornerio.tbapp.models.doubts.answer.DoubtAnswerResponse
import com.dornerio.tbapp.models.doubts.answer.PostAnswerRequestBody
import com.dornerio.tbapp.models.doubts.answer.PostAnswerResponse
import com.dornerio.tbapp.models.doubts.comments.CommentResponse
import com.dornerio.tbapp.models.doubts.comments.PostCommentRequestBody
import com.dornerio.tbapp.models.doubts.comments.PostCommentResponse
import com.dornerio.tbapp.models.doubts.similarDoubts.DraftDoubtResponse
import com.dornerio.tbapp.models.misc.AppPostNetworkResponse
import com.dornerio.tbapp.models.misc.DoubtsResponse
import com.dornerio.tbapp.models.misc.TestSummary
import com.dornerio.tbapp.models.myAnswer.MyAnswerResponse
import com.dornerio.tbapp.models.telleVel.BlockDoubtUserBody
import com.dornerio.tbapp.models.telleVel.TelleVelResponse
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.telleVel.data.models.request.TelleVelBody

import java.util.ArrayList

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.PUT
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single

interface DoubtApi {
    /**
     * The id is written into the path, so an id of abc requests api/v1/doubt/abc under the base
     * URL.
     */
    @GET("api/v1/doubt/{doubtId}")
    suspend fun getDoubt(
        @Path("doubtId") doubtId: String
    ): DoubtResponse

    /**
     * Retrofit leaves null query values out, so passing only skip 0 and limit 10 sends
     * api/v2/doubt?skip=0&limit=10; subjectIds is sent as one string.
     */
    @GET("api/v2/doubt")
    suspend fun getDoubts(
        @Query("entityType") entityType: String?,
        @Query("entityId") entityId: String?,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
        @Query("subjectIds") subjectIds: String?,
        @Query("lid") lId: String?
    ): DoubtsResponse

    /**
     * The target id goes into the path, and entityId is an optional extra filter that is dropped
     * from the query when null.
     */
    @GET("api/v1/target/{targetId}/doubts")
    suspend fun getTargetDoubts(
        @Path("targetId") targetId: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
        @Query("entityId") entityId: String?
    ): DoubtsResponse

    /**
     * Uses the v2.1 route and adds tagFilter and doubtType to the filters that getDoubts sends.
     */
    @GET("api/v2.1/doubt/me")
    suspend fun getMyDoubts(
        @Query("entityType") entityType: String?,
        @Query("entityId") entityId: String?,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
        @Query("subjectIds") subjectIds: String?,
        @Query("lid") lId: String?,
        @Query("tagFilter") tagFilter: String?,
        @Query("doubtType") doubtType: String?
    ): DoubtsResponse

    /**
     * The kind filter goes out under the key type rather than entityType, and the reply is parsed
     * as MyAnswerResponse.
     */
    @GET("api/v2/doubts/myanswers")
    suspend fun getMyAnswers(
        @Query("type") type: String?,
        @Query("entityId") entityId: String?,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
        @Query("subjectIds") subjectIds: String?,
        @Query("lid") lId: String?
    ): MyAnswerResponse

    /**
     * screen is non-null, so it is always in the query; getDashboardDoubts hits the same route
     * with only screen and subjectIds.
     */
    @GET("api/v2/doubts/global")
    suspend fun getGlobalDoubts(
        @Query("entityType") entityType: String?,
        @Query("entityId") entityId: String?,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
        @Query("subjectIds") subjectIds: String?,
        @Query("lid") lId: String?,
        @Query("tagFilter") tagFilter: String?,
        @Query("screen") screen: String
    ): DoubtsResponse

    /**
     * The leading slash makes this path resolve from the host root, ignoring any path in the base
     * URL.
     */
    @GET("/api/v2/doubt/{doubtId}/answer")
    suspend fun getDoubtAnswers(
        @Path("doubtId") doubtId: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
        @Query("lid") lId: String?
    ): DoubtAnswerResponse

    /**
     * Both ids are path segments, and the reply is parsed into the same DoubtResponse model that
     * getDoubt returns.
     */
    @GET("api/v2/doubt/{doubtId}/answer/{answerId}")
    suspend fun getDoubtAnswer(
        @Path("doubtId") doubtId: String,
        @Path("answerId") answerId: String
    ): DoubtResponse

    /**
     * The answer id is sent as entityId. Unless the caller overrides them, entityType answer and
     * sortBy -postedOn are added, so comments on another kind of entity need entityType passed
     * explicitly.
     */
    @GET("/api/v2/comment")
    suspend fun getComment(
        @Query("entityId") answerId: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
        @Query("lid") lid:String?,
        @Query("entityType") entityType: String = "answer",
        @Query("sortBy") sortBy: String = "-postedOn"
    ): CommentResponse

    /**
     * The doubt actions below send no body; the path id picks the doubt, and each subscription to
     * the Single makes a new request.
     */
    @POST("api/v2/doubt/{doubtId}/add")
    fun addDoubt(
        @Path("doubtId") doubtId: String
    ): Single<AppPostNetworkResponse>

    @POST("api/v2/doubt/{doubtId}/up-vote")
    fun upvoteDoubt(
        @Path("doubtId") doubtId: String
    ): Single<AppPostNetworkResponse>

    @POST("api/v2/doubt/{doubtId}/remove-vote")
    fun removeDoubtVote(
        @Path("doubtId") doubtId: String
    ): Single<AppPostNetworkResponse>

    @POST("api/v2/doubt/{doubtId}/remove")
    fun removeDoubt(
        @Path("doubtId") doubtId: String
    ): Single<AppPostNetworkResponse>

    /**
     * This is an HTTP DELETE on the doubt itself, unlike the POST to the remove route above.
     */
    @DELETE("api/v2/doubt/{doubtId}")
    fun deleteDoubt(
        @Path("doubtId") doubtId: String
    ): Single<AppPostNetworkResponse>

    /**
     * The body is serialized by the converter configured on the Retrofit instance and sent with
     * the doubt id in the path.
     */
    @POST("api/v2/doubt/{doubtId}/answer")
    suspend fun postAnswer(
        @Path("doubtId") doubtId: String,
        @Body body: PostAnswerRequestBody
    ): PostAnswerResponse

    @POST("api/v2/doubt/{doubtId}/answer/{answerId}/up-vote")
    fun upvoteAnswer(
        @Path("doubtId") doubtId: String,
        @Path("answerId") answerId: String
    ): Single<AppPostNetworkResponse>

    @POST("api/v2/doubt/{doubtId}/answer/{answerId}/remove-vote")
    fun removeAnswerVote(
        @Path("doubtId") doubtId: String,
        @Path("answerId") answerId: String
    ): Single<AppPostNetworkResponse>

    /**
     * Marking the best answer is a PUT from the host root, while removeBestAnswer below is a POST
     * on the matching remove-best route.
     */
    @PUT("/api/v2/doubt/{doubtId}/answer/{answerId}/mark-best")
    fun markBestAnswer(
        @Path("doubtId") doubtId: String,
        @Path("answerId") answerId: String
    ): Single<AppPostNetworkResponse>

    @POST("/api/v2/doubt/{doubtId}/answer/{answerId}/remove-best")
    fun removeBestAnswer(
        @Path("doubtId") doubtId: String,
        @Path("answerId") answerId: String
    ): Single<AppPostNetworkResponse>

    @DELETE("api/v2/doubt/{doubtId}/answer/{answerId}")
    fun deleteAnswer(
        @Path("doubtId") doubtId: String,
        @Path("answerId") answerId: String
    ): Single<AppPostNetworkResponse>

    /**
     * All three query values are non-null Strings, so the caller must supply each one, and each
     * always appears in the URL.
     */
    @POST("api/v2/doubt/{doubtId}/feedback")
    fun submitDoubtFeedback(
        @Path("doubtId") doubtId: String,
        @Query("requiresReview") requiresReview: String,
        @Query("answerId") answerId: String,
        @Query("commentId") commentId: String
    ): Single<AppPostNetworkResponse>

    @Multipart
    @POST("api/v2/students/upload-image")
    suspend fun uploadStudentImage(
        @Part image: MultipartBody.Part
    ): UploadImageResponse

    /**
     * Same multipart upload as uploadStudentImage, but on the v1 doubt route, with the reply
     * parsed as DoubtImageResponse.
     */
    @Multipart
    @POST("api/v1/doubt/upload-image")
    suspend fun uploadDoubtImage(
        @Part image: MultipartBody.Part
    ): DoubtImageResponse

    @DELETE("api/v2/comment/{commentId}")
    fun deleteComment(
        @Path("commentId") commentId: String
    ): Single<AppPostNetworkResponse>

    @POST("api/v2/comment/{commentId}/like")
    fun likeComment(
        @Path("commentId") commentId: String
    ): Single<AppPostNetworkResponse>

    @POST("api/v2/comment/{commentId}/remove-like")
    fun removeCommentLike(
        @Path("commentId") commentId: String
    ): Single<AppPostNetworkResponse>

    /**
     * Creates a comment from the request body; the entity it belongs to travels in the body, not
     * in the path.
     */
    @POST("api/v2/comment")
    suspend fun postComment(
        @Body body: PostCommentRequestBody
    ): PostCommentResponse

    /**
     * Sends a TelleVelBody to the entity-report route, which blockDoubtUser also uses with a
     * different body type.
     */
    @POST("api/v2/entity-report")
    suspend fun telleVel(@Body body: TelleVelBody): TelleVelResponse

    /**
     * The list is sent as the request body, while doubtId goes in the query rather than in the
     * path.
     */
    @POST("api/v1/doubt/embed")
    suspend fun embedDoubt(
        @Body doubts: ArrayList<TestSummary.SubjectAnalysis>,
        @Query("doubtId") doubtId: String
    ): DoubtsResponseOnAnalysis


    /**
     * Returns the new draft wrapped in BaseResponse; postDoubt and patchDoubt take a doubt id in
     * their path.
     */
    @POST("api/v2.1/doubt")
    suspend fun createDoubt(@Body body: PostDoubtBody): BaseResponse<DraftDoubtResponse>

    /**
     * Sends the same PostDoubtBody as createDoubt, but as a PATCH on an existing id, and returns a
     * plain DoubtResponse instead of the wrapper.
     */
    @PATCH("api/v2.1/doubt/{doubtId}")
    suspend fun updateDoubt(
        @Path("doubtId") doubtId: String,
        @Body body: PostDoubtBody
    ): DoubtResponse

    /**
     * Shares the entity-report endpoint with telleVel.
     */
    @POST("api/v2/entity-report")
    suspend fun blockDoubtUser(@Body body: BlockDoubtUserBody): TelleVelResponse

    /**
     * Posts a draft (made by createDoubt) with the tags the student chose.
     */
    @POST("api/v2.1/doubt/{doubtId}/post")
    suspend fun postDoubt(
        @Path("doubtId") doubtId: String,
        @Body tags: ArrayList<SelectedDoubtTag>
    ): BaseResponse<DraftDoubtResponse>

    /**
     * Replaces a doubt's tags, in the goal it was asked in.
     */
    @PATCH("api/v2.1/doubt/{doubtId}/tags")
    suspend fun patchDoubt(
        @Path("doubtId") doubtId: String,
        @Body tags: ArrayList<SelectedDoubtTag>,
        @Query("goalId") goalId: String?
    ): BaseResponse<DraftDoubtResponse>

    /**
     * The global feed for one screen, filtered to the given subjects.
     */
    @GET("api/v2/doubts/global")
    suspend fun getDashboardDoubts(
        @Query("screen") screen: String,
        @Query("subjectIds") subjectIds: String
    ): DoubtsResponse
}
