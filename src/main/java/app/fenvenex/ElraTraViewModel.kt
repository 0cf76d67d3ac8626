/*
 * Loads one video and the videos to show after it, reporting results through LiveData.
 * loadVideoDetails fetches the video on the io scheduler; handleVideoList copies it into items
 * and, for each VideoInfo, starts a second fetch whose result appendNextVideos adds behind a
 * header string. Every subscription goes into one CompositeDisposable that onCleared clears.
 */
package app.fenvenex

import android.annotation.SuppressLint
import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.FreeVideoWatchedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.FreeVideoWatchedEvent
import com.dornerio.tbapp.models.ixbeVex.model.VideoInfo
import com.dornerio.tbapp.repo.repositories.VideoRepo
import com.dornerio.tbapp.resource_module.R

import app.utils2.PlaceholderHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Suppresses the lint warning for the Disposables that subscribe returns.
 */
@SuppressLint("CheckResult")
class ElraTraViewModel(context: Context) : ViewModel() {

    private val appContext = context
    private val repository = VideoRepo()
    private val placeholderHelper = PlaceholderHelper()
    /**
     * Holds each subscription started here so onCleared can cancel them together.
     */
    private val disposables = CompositeDisposable()

    val youtubeUrlLiveData = MutableLiveData<String>()
    val itemsLiveData = MutableLiveData<ArrayList<Any>>()
    val videosLiveData = MutableLiveData<ArrayList<Any>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<Throwable>()

    /**
     * Assigned in handleVideoList; appendNextVideos would throw if it ran before that assignment.
     */
    private lateinit var items: ArrayList<Any>
    private var currentVideoId: String = ""

    fun loadVideoDetails(videoId: String, examId: String) {
        currentVideoId = videoId

        // observeOn keeps callbacks on an io thread, so LiveData updates here use postValue, not
        // setValue.
        repository.fetchVideoResponse(videoId).subscribeOn(Schedulers.io())?.observeOn(Schedulers.io())?.subscribe(
            { videos -> onVideosLoadedForExam(examId, videos) },
            { error -> onVideosLoadErrorForExam(error) }
        )?.let { disposables.add(it) }
    }

    private fun onVideosLoadedForExam(examId: String, videos: ArrayList<Any>) {
        handleVideoList(videos, examId)
    }

    private fun onVideosLoadErrorForExam(error: Throwable) {
        errorLiveData.postValue(error)

    }

    private fun handleVideoList(videos: ArrayList<Any>?, examId: String) {
        // A new list per load drops next videos appended for an earlier video.
        items = arrayListOf()
        if (videos != null) {
            items.addAll(videos)
        }

        videosLiveData.postValue(videos)

        // Each VideoInfo posts its URL and starts its own fetch; all those fetches append into the
        // same items.
        videos?.forEach {
            if (it is VideoInfo) {
                youtubeUrlLiveData.postValue(it.youtubeUrl)
                fetchNextVideos(it.categoryId.orEmpty(), examId)
            }
        }
    }

    private fun fetchNextVideos(categoryId: String, examId: String?) {
        // Only the literal text "null" picks the category query; a real null examId takes the exam
        // branch and is sent as an empty string by orEmpty.
        if (examId != "null") {
            disposables.add(repository.fetchVideosByExam(categoryId, currentVideoId, examId.orEmpty())
                .subscribe(
                    { videos -> onFilteredVideosLoaded(videos) },
                    { error -> onFilteredVideosError(error) }
                ))
        } else {
            disposables.add(repository.fetchVideosByCategory(categoryId, currentVideoId)
                .subscribe(
                    { videos -> onVideosLoaded(videos) },
                    { error -> onVideosError(error) }
                ))
        }
    }

    private fun onFilteredVideosLoaded(videos: ArrayList<Any>) {
        appendNextVideos(videos)
    }

    private fun onFilteredVideosError(error: Throwable) {
        errorLiveData.postValue(error)
    }

    private fun onVideosLoaded(videos: ArrayList<Any>) {
        appendNextVideos(videos)
    }

    private fun onVideosError(error: Throwable) {
        errorLiveData.postValue(error)
    }

    /**
     * With 1 loaded video and 3 next videos, items becomes 1 + header + 3 = 5 entries; an empty
     * result adds nothing but still posts items.
     */
    private fun appendNextVideos(videos: ArrayList<Any>) {
        if (videos.isNotEmpty()) {
            items.add(appContext.getString(R.string.next_videos))
            items.addAll(videos)
        }
        itemsLiveData.postValue(items)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes pending fetches so their callbacks stop posting to this model.
        disposables.clear()
    }

    fun trackFreeVideoWatched(videoId: String) {
        val attr = FreeVideoWatchedEventAttributes()
        attr.entityID = videoId
        attr.screen = "Videos Module - Videos"
        val targetTitle = repository.getTargetTitle()
        val videoName = repository.getVideoName()
        // Target and name are set only when the repository returns them; the name fills both
        // entityName and clickText.
        if(targetTitle!=null) {
            attr.target = targetTitle
        }
        if(videoName!=null){
            attr.entityName = videoName
            attr.clickText = videoName
        }
        Analytics.trackEvent(FreeVideoWatchedEvent(attr), appContext)
    }
}
