/*
 * Declares one Retrofit suspend call that reads the current time of a live video by substituting
 * its id into the path.
 */
package app.network.api

import com.dornerio.tbapp.models.liveVideo.LiveVideoCurrentTimeResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface LiveVideoApi {
    @GET("api/v2/livevideos/{entityID}/current-time")
    suspend fun getLiveVideoCurrentTime(
        @Path("entityID")  entityID: String
    ): LiveVideoCurrentTimeResponse
}
