/*
 * Fetches live-class data through Retrofit on ioDispatcher: the elapsed time of a live video,
 * formatted for display, and the m3u8 stream address returned by a polling call.
 */
package com.dornerio.tbapp.repo.repositories

import android.text.format.DateUtils
import com.dornerio.tbapp.network.BaseRepository
import app.network.api.LiveVideoApi
import kotlinx.coroutines.withContext

class LiveVideoRepo : BaseRepository() {
    private val liveVideoService = getRetrofit().create(LiveVideoApi::class.java)

    suspend fun getLiveVideoCurrentTime(id: String): String? {
        val response = withContext(ioDispatcher) { liveVideoService.getLiveVideoCurrentTime(id) }
        var currentTime: String? = null
        if (response.success == true) {
            response.data?.currentTime?.let {
                // formatElapsedTime reads the value as seconds, so a currentTime of 3725 becomes
                // "1:02:05"; the result stays null unless the response reports success and carries
                // a time.
                currentTime = DateUtils.formatElapsedTime(it.toLong()).toString()
            }
        }
        return currentTime
    }

    /** The stream url of a live class, empty until the class streams. */
    suspend fun getLiveUrl(entityId: String?): String {
        val response = withContext(ioDispatcher) {
            getRetrofit().create(CourseService::class.java).getLiveStreamPollingResponse(entityId)
        }
        return response.data?.m3u8 ?: ""
    }
}
