/*
 * Holds video search and browse results as LiveData for the screen to observe. searchVideos
 * fetches one page of 20 matches into searchResult, and loadVideos clears searchResult and then
 * fetches the full list into videosResult. Each field receives either the data or the Throwable,
 * so observers must check the type.
 */
package videos

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.repo.repositories.VideosRepo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@SuppressLint("CheckResult")
class SearchViewModel(private val videosRepo: VideosRepo): ViewModel() {
    private val videosResult = MutableLiveData<Any>()
    val searchResult = MutableLiveData<Any>()
    val loading = MutableLiveData<Boolean>()
    val searchTerm = MutableLiveData<String>()

    var entities = ArrayList<Entity>()

    fun getVideosResult() = videosResult

    fun searchVideos(searchTerm: String, page: Int) {
        videosRepo.searchVideos(searchTerm, page, 20)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ videos ->
                searchResult.setValue(videos)
            }, { error ->
                searchResult.setValue(error)
            })
    }

    fun loadVideos() {
        // Resets searchResult to null so an earlier search page no longer shows; postValue
        // delivers it through the main thread.
        searchResult.postValue(null)
        videosRepo.getVideos()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ videos ->
                videosResult.setValue(videos)
            }, { error ->
                videosResult.setValue(error)
            })
    }

}
