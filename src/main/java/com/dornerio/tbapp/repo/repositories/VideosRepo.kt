/*
 * Passes video listing and search requests straight through to the Retrofit VideosService and
 * returns its RxJava Singles unchanged, so subscription, threading and error handling are left to
 * the caller.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.misc.SearchVideos
import com.dornerio.tbapp.models.misc.Videos
import com.dornerio.tbapp.network.BaseRepository
import services.VideosService
import io.reactivex.Single

class VideosRepo : BaseRepository() {

    private val videosService = getRetrofit().create(VideosService::class.java)

    fun getVideos(): Single<Videos> {
        return videosService.getVideos()
    }

    fun getVideosByCategory(categoryId: String): Single<Videos> {
        return videosService.getVideosByCategory(categoryId)
    }

    fun getVideosByCategoryAndExam(categoryId: String, examId: String): Single<Videos> {
        return videosService.getVideosByCategoryAndExam(categoryId, examId)
    }

    fun searchVideosInCategory(searchTerm: String, offset: Int, limit: Int, categoryId: String): Single<SearchVideos> {
        // The service takes offset and limit before the search term, so the arguments are
        // reordered here instead of being passed in the caller's order.
        return videosService.searchVideosInCategory(offset, limit, searchTerm, categoryId)
    }

    fun searchVideos(searchTerm: String, offset: Int, limit: Int): Single<SearchVideos> {
        return videosService.searchVideos(offset, limit, searchTerm)
    }

}
