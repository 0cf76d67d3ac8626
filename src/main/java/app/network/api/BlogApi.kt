/*
 * Declares Retrofit endpoints for blog article lists and blog questions. Each one returns an
 * RxJava Observable, and the caller supplies the full URL through @Url.
 */
package app.network.api

import com.dornerio.tbapp.models.events.EventBlogQuestions
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import io.reactivex.Observable

interface BlogApi {
    @GET
    fun getCategoryArticles(
        @Url url: String,
        @Query("category") category: String,
        @Query("skip") skip: String,
        @Query("limit") limit: String,
        @Query("type") type: String
    ): Observable<ResponseBody>

    @GET
    fun getTtidArticles(
        @Url url: String,
        @Query("ttid") ttId: String,
        @Query("skip") skip: String,
        @Query("limit") limit: String,
        @Query("type") type: String
    ): Observable<ResponseBody>

    /**
     * Every query parameter here is nullable. Retrofit leaves a null value out of the URL, so
     * exclude is sent only when a value is passed.
     */
    @GET
    fun getArticleByTargetId(
        @Url url: String,
        @Query("targetId") targetId: String?,
        @Query("skip") skip: String?,
        @Query("limit") limit: String?,
        @Query("type") type: String?,
        @Query("exclude") exclude: String? = null
    ): Observable<ResponseBody>

    /**
     * A POST that carries only query parameters and no body. The response is parsed into
     * EventBlogQuestions.
     */
    @POST
    fun postBlogQuestions( @Url url: String, @Query("type") type: String
        , @Query("pid") pid: String): Observable<EventBlogQuestions>
}
