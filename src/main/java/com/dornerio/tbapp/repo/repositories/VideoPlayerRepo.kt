/*
 * Turns a VideoPlayerBundle into VideoPlayerData for the player. It chooses between a live-stream
 * path, which first fetches a token, and a direct path, which uses the bundle's url and ytid as
 * they are.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.video_module.videoPlayer.VideoPlayerBundle
import com.dornerio.video_module.videoPlayer.VideoPlayerData
import com.dornerio.tbapp.network.BaseRepository

class VideoPlayerRepo : BaseRepository() {

    private val tokenService: IxbeVexModulesRepository = IxbeVexModulesRepository()

    private suspend fun getExoplayerVideoData(data: VideoPlayerBundle): VideoPlayerData {
        val response = tokenService.getLiveStreamToken()
        val playbackUrl = tokenService.buildLiveStreamUrl(data.m3u8, response.data)
        return VideoPlayerData(playbackUrl, 1)
    }

    private fun createDirectVideoData(data: VideoPlayerBundle): VideoPlayerData {
        val videoData = VideoPlayerData(data.url, 2)
        videoData.youtudeId = data.ytid
        return videoData
    }

    suspend fun getVideoData(data: VideoPlayerBundle): VideoPlayerData {
        // A url containing "m3u8", or a hostingMedium of exactly "Livestream", takes the token
        // path. That path builds its URL from data.m3u8 rather than data.url.
        return if (data.url.contains("m3u8") || data.hostingMedium == "Livestream") {
            getExoplayerVideoData(data)
        } else {
            createDirectVideoData(data)
        }
    }
}
