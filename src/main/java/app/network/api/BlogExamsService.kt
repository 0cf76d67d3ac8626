package app.network.api

import com.dornerio.tbapp.models.events.EventGsonBlogCategories
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface BlogExamsService {

    /**
     * The blog's category tree, read from the blog site's own address; the exams are one branch of
     * it.
     */
    @GET
    fun getExams(
        @Url url: String,
        @Query("type") type: String
    ): Single<EventGsonBlogCategories>
}
