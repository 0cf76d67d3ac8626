/*
 * Loads the downloaded courses off the main thread and publishes the state as RequestResult
 * values. refresh posts Loading, subscribes to the repository on the io scheduler, and delivers
 * Success or Error on the main thread. It also serves as the row click listener, writing the
 * tapped id to selectedCourseId. Subscriptions are cleared when the ViewModel is cleared.
 */
package app.downloads

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dornerio.tbapp.models.courses.DownloadedCourses
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.VideoDownloadRepo

import app.live.lesson.SingleLiveEvent

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class DownloadsViewModel(application: Application, private val videoDownloadRepo: VideoDownloadRepo) : ViewModel(), CourseClickListener {

    val selectedCourseId  = MutableLiveData<String>()
    val result = SingleLiveEvent<RequestResult<Any>>()

    private val disposables = CompositeDisposable()

    private fun postError(error: Throwable) {
        // setValue must run on the main thread; observeOn in refresh makes sure of that.
        result.value = RequestResult.Error(error)
    }

    private fun postSuccess(data: Any) {
        result.value = RequestResult.Success(data)
    }

    override fun onCourseClicked(courseId: String) {
        selectedCourseId.value = courseId
    }

    fun refresh() {
        // Set synchronously before subscribing, so observers see Loading first.
        result.value = RequestResult.Loading("")

        disposables.add(videoDownloadRepo.getDownloadedCourses().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onCoursesLoaded, this::onCoursesLoadFailed))
    }

    private fun onCoursesLoaded(list: List<DownloadedCourses>) {
        postSuccess(list)
    }

    private fun onCoursesLoadFailed(throwable: Throwable) {
        postError(throwable)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
