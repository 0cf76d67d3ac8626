/*
 * Declares Retrofit endpoints for the video list, video search and a single video. Each call
 * returns an RxJava Single that emits one parsed response or an error.
 */
package services

import com.dornerio.tbapp.models.misc.SearchVideos
import com.dornerio.tbapp.models.misc.Videos
import com.dornerio.tbapp.models.video.VideoResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The free videos: grouped by category, filtered by exam, and searched by term. */
interface VideosService {

    /**
     * Sends no query parameters at all, so what comes back rests on the server's defaults.
     */
    @GET("api/v2/videos")
    fun getVideos(): Single<Videos>

    @GET("api/v2/videos")
    fun getVideosByCategory(@Query("categoryId") categoryId: String): Single<Videos>

    /**
     * Sends the same categoryId and examId parameters as getVideosByCategoryAndExam.
     */
    @GET("api/v2/videos")
    fun getVideosByExam(
        @Query("categoryId") categoryId: String,
        @Query("examId") examId: String
    ): Single<Videos>

    @GET("api/v2/videos")
    fun getVideosByCategoryAndExam(
        @Query("categoryId") categoryId: String,
        @Query("examId") examId: String
    ): Single<Videos>

    /**
     * The offset goes out as skip: offset 20 with limit 10 asks for matches 21 to 30 within the
     * category.
     */
    @GET("api/v2/videos/search")
    fun searchVideosInCategory(
        @Query("skip") offset: Int,
        @Query("limit") limit: Int,
        @Query("term") searchTerm: String,
        @Query("categoryId") categoryId: String
    ): Single<SearchVideos>

    @GET("api/v2/videos/search")
    fun searchVideos(
        @Query("skip") offset: Int,
        @Query("limit") limit: Int,
        @Query("term") searchTerm: String
    ): Single<SearchVideos>

    /**
     * The id fills the path, so getVideo("abc") requests api/v2/videos/abc.
     */
    @GET("api/v2/videos/{videoId}")
    fun getVideo(@Path("videoId") videoId: String): Single<VideoResponse>
}
