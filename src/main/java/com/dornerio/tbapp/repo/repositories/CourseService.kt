package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.liveVideoStreamPolling.LiveStreamPollingResponse
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The course video screen's polling of a live class: whether it streams now, and its stream url.
 */
interface CourseService {

    /** Same endpoint as CourseApi4.getLiveStreamM3u8. */
    @GET("api/v1/entities/{entityID}/m3u8")
    suspend fun getLiveStreamPollingResponse(
        @Path("entityID") entityID: String?
    ): LiveStreamPollingResponse
}
