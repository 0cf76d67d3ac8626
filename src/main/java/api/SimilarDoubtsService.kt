package api

import com.dornerio.tbapp.models.doubts.FeedbackBody
import com.dornerio.tbapp.models.doubts.FeedbackResponse
import com.dornerio.tbapp.models.doubts.PostDoubtBody
import com.dornerio.tbapp.models.doubts.similarDoubts.DraftDoubtResponse
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Doubts and questions like the one a student is asking or reading, and the student's feedback on
 * whether they helped.
 */
interface SimilarDoubtsService {
    /**
     * The doubt being written is sent as a draft; the response lists what is like it.
     */
    @POST("api/v2.1/doubt/similar")
    suspend fun getSimilarDoubts(@Body body: PostDoubtBody): BaseResponse<DraftDoubtResponse>

    @GET("api/v2.1/doubt/{doubtId}/similar")
    suspend fun getSimilarDoubtsById(@Path("doubtId") doubtId: String): BaseResponse<DraftDoubtResponse>

    @POST("api/v2.1/doubt/{doubtId}/similar/feedback")
    suspend fun submitFeedback(
        @Path("doubtId") doubtId: String,
        @Body body: FeedbackBody
    ): FeedbackResponse
}
