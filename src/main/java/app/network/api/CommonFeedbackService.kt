/*
 * Declares the Retrofit endpoints for feedback on one document, named by docId within a
 * collection. They read its existing feedbacks, as a suspend call or as an RxJava Observable,
 * fetch the form to fill in, post a filled entity, and record a like or dislike. Relative paths
 * resolve against the Retrofit instance's base URL.
 */
package app.network.api

import com.dornerio.tbapp.models.commonFeedback.FeedbackEntity
import com.dornerio.tbapp.models.commonFeedback.FeedbackForm
import com.dornerio.tbapp.models.commonFeedback.Feedbacks
import com.dornerio.tbapp.models.feedback.FeedbackEntityRequestBody
import com.dornerio.tbapp.models.tests.LikeDislikeOnSolutionPostResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query

interface CommonFeedbackService {

    /**
     * This is the suspend form of getFeedbackList. Retrofit leaves a query parameter out of the
     * URL when its value is null.
     */
    @GET("api/v2/feedbacks")
    suspend fun getFeedbacks(
        @Query("docId") docId: String?,
        @Query("collection") collection: String?,
        @Query("type") type: String?,
        @Query("innerType") innerType: String?
    ): Feedbacks

    /**
     * The same request as getFeedbacks, as a stream.
     */
    @GET("api/v2/feedbacks")
    fun getFeedbackList(
        @Query("docId") docId: String?,
        @Query("collection") collection: String?,
        @Query("type") type: String?,
        @Query("innerType") innerType: String?
    ): Observable<Feedbacks>

    /**
     * Reads the form for the document; unlike the feedback list, it takes no innerType.
     */
    @GET("api/v2/feedback-form")
    fun getFeedbackForm(
        @Query("docId") docId: String?,
        @Query("collection") collection: String?,
        @Query("type") type: String?
    ): Observable<FeedbackForm>

    /**
     * Sends the filled form, and the Observable emits the response parsed as a FeedbackEntity.
     */
    @POST("api/v2/feedback/entity")
    fun postFeedbackEntity(@Body body: FeedbackEntityRequestBody): Observable<FeedbackEntity>

    /**
     * Marks the document docId of the collection as liked or disliked, as type says.
     */
    @PATCH("api/v2/up-vote")
    suspend fun upvoteQuestion(
        @Query("docId") docId: String,
        @Query("collection") collection: String,
        @Query("type") type: String
    ): LikeDislikeOnSolutionPostResponse
}
