package api

import com.dornerio.tbapp.models.currentAffair.BookmarkResponse
import com.dornerio.tbapp.models.currentAffair.SimpleResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.Single

/**
 * The current-affairs notes a student has bookmarked. Null arguments are left out of the request.
 */
interface BookmarkService {
    @GET("/ca-api/v1/bookmarks")
    fun getBookmarks(
        @Query("auth_code") token: String?,
        @Query("lang") language: String?,
        @Query("from") from: String?,
        @Query("skip") skip: String?,
        @Query("limit") limit: String?
    ): Call<BookmarkResponse>

    /**
     * bookmarks is a JSON array of { id, bookmark } entries.
     */
    @FormUrlEncoded
    @POST("/ca-api/v1/bookmarks")
    fun updateBookmarks(
        @Query("auth_code") token: String?,
        @Query("lang") language: String?,
        @Field("bookmarks") bookmarks: String
    ): Single<SimpleResponse>
}
