/*
 * Covers feedback on content: voting on a question's solution, loading a feedback form, submitting
 * a feedback entity and listing feedback for a document. The form, submit and getFeedbackList
 * calls return RxJava Singles, while the vote and getFeedbacks are suspend functions. Form and
 * list calls identify their target by docId, collection and type.
 */
package app.network.api

import com.dornerio.tbapp.models.commonFeedback.FeedbackEntity
import com.dornerio.tbapp.models.commonFeedback.FeedbackForm
import com.dornerio.tbapp.models.commonFeedback.Feedbacks
import com.dornerio.tbapp.models.feedback.FeedbackEntityRequestBody
import com.dornerio.tbapp.models.tests.LikeDislikeOnSolutionPostResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single

interface FeedbackApi {
    
    /**
     * A PATCH whose inputs all travel in the path and query, with no body.
     */
    @PATCH("api/v2/up-vote/question/{questionId}")
    suspend fun upvoteQuestion(
        @Path("questionId") questionId: String,
        @Query("vote") vote: String,
        @Query("testLang") testLang: String
    ): LikeDislikeOnSolutionPostResponse
    
    /**
     * The courseId argument is sent as docId.
     */
    @GET("api/v2/feedback-form")
    fun getFeedbackForm(
        @Query("docId") courseId: String,
        @Query("collection") collection: String,
        @Query("type") type: String
    ): Single<FeedbackForm>
    
    /**
     * No request is made until the Single is subscribed. It then emits the parsed FeedbackEntity
     * or an error.
     */
    @POST("api/v2/feedback/entity")
    fun postFeedbackEntity(@Body feedbackEntityRequestBody: FeedbackEntityRequestBody): Single<FeedbackEntity>
    
    /**
     * Builds the same request as getFeedbacks, but uses the Single return type instead of suspend.
     */
    @GET("api/v2/feedbacks")
    fun getFeedbackList(
        @Query("docId") courseId: String,
        @Query("collection") collection: String,
        @Query("type") type: String,
        @Query("innerType") innerType: String
    ): Single<Feedbacks>
    
    @GET("api/v2/feedbacks")
    suspend fun getFeedbacks(
        @Query("docId") docId: String,
        @Query("collection") collection: String,
        @Query("type") type: String,
        @Query("innerType") innerType: String
    ): Feedbacks
}
