/*
 * Loads video data through a Retrofit service and maps each response into a mixed list for
 * display. A single-video fetch yields up to two items, video info then the first instructor, and
 * while mapping it records the video name and first target title that the getters return, so they
 * stay null until such a fetch has been mapped. Category and exam fetches share one filter that
 * drops the current video and caps the list.
 */
package com.dornerio.tbapp.repo.repositories

import services.VideosService
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.models.ixbeVex.model.VideoInfo
import com.dornerio.tbapp.models.misc.Videos
import com.dornerio.tbapp.models.video.VideoResponse
import com.dornerio.tbapp.network.BaseRepository
import io.reactivex.Single

class VideoRepo : BaseRepository() {

    private val service = retrofit.create(VideosService::class.java)
    private val maxVideos = 10
    private var videoName: String? = null
    private var targetTitle: String? = null

    private fun toVideoList(responseBody: VideoResponse): ArrayList<Any> {
        return arrayListOf<Any>().apply {

            buildVideoInfo(responseBody.data)?.let { add(it) }
            extractInstructor(responseBody.data)?.let { add(it) }
        }
    }

    private fun extractInstructor(videoInfo: Entity): Any? {
        return videoInfo.instructors?.let {
            // Only the first instructor is used, and it gets the course description as its full
            // bio; an empty list gives no instructor.
            videoInfo.instructors?.firstOrNull()?.apply { courseFullBio = videoInfo.description }
            videoInfo.instructors?.firstOrNull() as Any?
        }
    }

    private fun buildVideoInfo(videoInfo: Entity): Any? {
        // A null tags list leaves categoryId null, so no VideoInfo is built and the list may hold
        // only the instructor.
        val categoryId = videoInfo.tags?.get(0)?.id

        // Name and target title are stored even when no VideoInfo is returned; targetTitle keeps
        // its previous value when the entity has no targets.
        videoName = videoInfo.name
        if (!videoInfo.targets.isNullOrEmpty())
            targetTitle = videoInfo.targets[0].title

        return categoryId?.let {
            VideoInfo(
                id = videoInfo.id,
                viewCount = videoInfo.statistics.viewCount,
                videoName = videoInfo.name,
                videoId = videoInfo.videoId,
                categoryId = it
            )
        }
    }

    private fun filterVideos(videos: Videos, categoryId: String, currentId: String): ArrayList<Any> {
        val filteredVideos = arrayListOf<Any>()
        if (videos.data.videos.size != 0) {
            // counts only the videos actually added, the current one is skipped
            var count = 0
            for (item in videos.data.videos[categoryId]!!) {
                // With maxVideos at 10, eleven listed videos including the current one give all
                // ten others, while the first item seen after ten are kept ends the loop.
                if (count < maxVideos) {
                    if (item.id != currentId) {
                        // Each kept item gets the response-wide curTime.
                        item.curTime = videos.curTime
                        item.setDurationToShow() //sets the duration to show
                        item.setYoutubeUrl()  //adds youtubeUrl parameter
                        filteredVideos.add(item)
                        count++
                    }
                } else
                    return filteredVideos
            }
        }
        return filteredVideos
    }

    fun getVideoName() : String? {
        return videoName
    }

    fun getTargetTitle(): String? {
        return targetTitle
    }

    fun fetchVideoResponse(videoId: String): Single<ArrayList<Any>> {
        return service.getVideo(videoId).map { toVideoList(it) }
    }

    fun fetchVideosByCategory(categoryId: String, currentId: String): Single<ArrayList<Any>> {
        // The exam variant differs only in the endpoint; filtering still keys the response map on
        // categoryId.
        return service.getVideosByCategory(categoryId).map { filterVideos(it, categoryId, currentId) }
    }

    fun fetchVideosByExam(categoryId: String, currentId: String, examId: String): Single<ArrayList<Any>> {
        return service.getVideosByExam(categoryId, examId).map { filterVideos(it, categoryId, currentId) }
    }
}
