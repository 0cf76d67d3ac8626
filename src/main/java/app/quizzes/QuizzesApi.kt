/*
 * Retrofit declarations for the recommended quizzes and recommended live quizzes endpoints, called
 * from coroutines.
 */
package app.quizzes

import com.dornerio.tbapp.android.ui.activities.quizzes.models.LiveQuizzesResponse
import com.dornerio.tbapp.models.dailyQuiz.model.QuizzesResponse
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface QuizzesApi {
    /**
     * encoded = true sends queryMap keys and values as given, so callers must encode them first.
     * skip and limit page the results.
     */
    @GET("api/v2/quizzes/recommended")
    suspend fun getRecommendedQuizzes(
        @QueryMap(encoded = true) queryMap: Map<String, String>,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
    ): QuizzesResponse

    @GET("api/v2/live-quizzes/recommended")
    suspend fun getRecommendedLiveQuizzes(
        @QueryMap(encoded = true) queryMap: Map<String, String>,
    ): LiveQuizzesResponse
}
