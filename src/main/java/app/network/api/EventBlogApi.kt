/*
 * Fetches event blog categories from a full URL given at call time, with the type query appended
 * to it.
 */
package app.network.api

import com.dornerio.tbapp.models.events.EventGsonBlogCategories
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url
import io.reactivex.Single

interface EventBlogApi {

    @GET
    fun getEventBlogCategories(@Url url: String , @Query("type") idStr: String): Single<EventGsonBlogCategories>
}
