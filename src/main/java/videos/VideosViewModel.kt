/*
 * Loads video lists for a category, optionally narrowed by exam, and searches within a category,
 * exposing the results as LiveData. Each load runs the repo call on the io scheduler and sets the
 * value on the main thread. Success stores the list and failure stores the Throwable in the same
 * field, so observers tell them apart by type. Category and exam loads share videosResult, while
 * search writes to elraTraResult.
 */
package videos

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dornerio.tbapp.repo.repositories.VideosRepo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VideosViewModel(private val videosRepo: VideosRepo) : ViewModel() {

    private val videosResult = MutableLiveData<Any>()
    private val elraTraResult = MutableLiveData<Any>()

    fun getVideosResult(): MutableLiveData<Any> {
        return videosResult
    }

    fun getSearchVideosResult(): MutableLiveData<Any> {
        return elraTraResult
    }

    fun loadCategoryVideos(categoryId: String) {
        videosRepo.getVideosByCategory(categoryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ videos ->
                videosResult.setValue(videos)
            }, { error ->
                videosResult.setValue(error)
            })
    }

    /**
     * Writes to videosResult just as loadCategoryVideos does, so whichever of the two requests
     * finishes last decides what observers see.
     */
    fun loadElraTra(categoryId: String, examId: String) {
        videosRepo.getVideosByCategoryAndExam(categoryId, examId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ videos ->
                videosResult.setValue(videos)
            }, { error ->
                videosResult.setValue(error)
            })
    }

    /**
     * Publishes to elraTraResult, which getSearchVideosResult exposes. Page size is fixed at
     * 20.
     */
    fun searchVideos(searchTerm: String, page: Int, categoryId: String) {
        videosRepo.searchVideosInCategory(searchTerm, page, 20, categoryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ videos ->
                elraTraResult.setValue(videos)
            }, { error ->
                elraTraResult.setValue(error)
            })
    }
}
