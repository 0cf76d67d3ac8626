package api

import com.dornerio.tbapp.models.events.EventBlogQuestions
import com.dornerio.tbapp.models.events.EventSyncBlogPosts
import com.dornerio.tbapp.models.misc.BlogPostMetaData
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single

/**
 * The student's saved articles: uploading and fetching their saved state, syncing the saved list,
 * and the full content of one article for reading offline.
 */
interface ArticleApi {
    @POST("api/v1/students/{studentId}/saved-items")
    fun upload(
        @Path("studentId") studentId: String,
        @Query("type") type: String,
        @Body items: Array<BlogPostMetaData>
    ): Single<EventBlogQuestions>

    @GET("api/v1/students/{studentId}/saved-items/{itemId}")
    fun fetch(
        @Path("studentId") studentId: String,
        @Query("type") type: String,
        @Path("itemId") itemId: String
    ): Single<EventBlogQuestions>

    /**
     * The raw body is the article's content as the reader stores it.
     */
    @GET("api/v1/posts/{postId}/content")
    fun content(
        @Path("postId") postId: String,
        @Query("type") type: String
    ): Single<ResponseBody>

    /**
     * availableIds and deletedIds are comma-separated lists of the ids held on the device.
     */
    @GET("api/v1/students/{studentId}/saved-items/sync")
    fun sync(
        @Path("studentId") studentId: String,
        @Query("available") availableIds: String,
        @Query("deleted") deletedIds: String,
        @Query("type") type: String,
        @Query("limit") limit: String
    ): Single<EventSyncBlogPosts>
}
