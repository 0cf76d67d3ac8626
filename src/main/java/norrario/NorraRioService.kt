package norrario

import com.dornerio.tbapp.models.norraRio.postResponse.PostResponseBody
import com.dornerio.tbapp.models.norraRio.postResponse.PostResponseQuestionBody
import retrofit2.http.Body
import com.dornerio.tbapp.models.norraRio.api.SavedQuestion
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Saving a question to the student's saved questions and removing it again. */
interface NorraRioService {
    @POST("api/v2/students/me/saved-questions")
    suspend fun saveQuestion(
        @Query("qid") questionId: String,
        @Query("lang") language: String,
        @Query("type") type: String,
        @Query("subject") subject: String?,
        @Query("subjectId") subjectId: String?
    ): PostResponseBody

    @POST("api/v2/students/me/saved-questions")
    suspend fun addBookmark(
        @Query("qid") questionId: String,
        @Query("isSkipped") isSkipped: Boolean,
        @Query("lang") language: String,
        @Query("type") type: String,
        @Query("subject") testName: String?,
        @Query("subjectId") testId: String?
    ): PostResponseBody

    @HTTP(method = "DELETE", path = "api/v2/students/me/saved-questions", hasBody = true)
    suspend fun removeQuestions(@Body body: PostResponseQuestionBody): PostResponseBody

    /** A page of the saved questions of the subjects (comma-separated; empty for all), in the language. */
    @GET("api/v2/students/me/saved-questions")
    suspend fun getSavedQuestions(
        @Query("subjectId") subjectIds: String,
        @Query("qids") questionIds: String,
        @Query("lang") language: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int
    ): SavedQuestion

    /** The student's vote on a saved question's solution: 1 like, -1 dislike, 0 none. */
    @POST("api/v2/students/me/saved-questions/{qid}/vote")
    suspend fun voteSolution(
        @Path("qid") questionId: String,
        @Query("vote") vote: String,
        @Query("lang") language: String
    ): PostResponseBody
}
