package api

import com.dornerio.tbapp.models.misc.GalbeLixResponse
import com.dornerio.tbapp.models.misc.VideoProgress
import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.Single

/**
 * Posts the watched intervals of videos. Both calls send the same request; one as an Rx Single,
 * one as a suspend call.
 */
interface ProgressApi {
    @POST("api/v1/students/me/video-progress")
    fun postVideoProgressRx(
        @Body videoProgressList: List<VideoProgress>
    ): Single<GalbeLixResponse>

    @POST("api/v1/students/me/video-progress")
    suspend fun postVideoProgress(
        @Body videoProgressList: List<VideoProgress>
    ): GalbeLixResponse
}
