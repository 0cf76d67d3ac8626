/*
 * Declares Retrofit endpoints that fetch article lists and blog categories as RxJava Singles. Each
 * one takes the full request URL through @Url, so the caller picks the endpoint. The two article
 * calls differ only in filtering by ttid or by skey, and both return the unparsed response body
 * for the caller to read.
 */
package app.network.api

import com.dornerio.tbapp.models.events.EventGsonBlogCategories
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url
import io.reactivex.Single

interface ArticleApi {
    @GET
    fun getArticlesByTtid(
        @Url url: String,
        @Query("ttid") ttId: String,
        @Query("skip") skip: String,
        @Query("limit") limit: String,
        @Query("type") type: String
    ): Single<ResponseBody>

    @GET
    fun getArticlesBySkey(
        @Url url: String,
        @Query("skey") skey: String,
        @Query("skip") skip: String,
        @Query("limit") limit: String,
        @Query("type") type: String
    ): Single<ResponseBody>

    @GET
    fun getBlogCategoriesList(
        @Url url: String,
        @Query("type") type: String
    ): Single<EventGsonBlogCategories>
}
