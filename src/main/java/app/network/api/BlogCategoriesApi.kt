/*
 * Declares one Retrofit endpoint that loads blog categories as an RxJava Single from a URL the
 * caller gives.
 */
package app.network.api

import com.dornerio.tbapp.models.events.EventGsonBlogCategories
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url
import io.reactivex.Single

interface BlogCategoriesApi {
    @GET
    fun getBlogCategories(
        @Url url: String,
        @Query("type") type: String
    ): Single<EventGsonBlogCategories>
}
