/*
 * Loads a course's module list on an IO thread and publishes the outcome as a Success or Error
 * result in resultLiveData. It also records the module bundle that was last clicked and its tag.
 * The bundle is stored before clickTag changes, so an observer of clickTag can read
 * purchasedCourseLiveData and get the matching bundle. Every load subscription goes into one
 * CompositeDisposable, which is cleared when the ViewModel is cleared.
 */
package app.courses.download

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.course.module.LessonModuleClickListener
import com.dornerio.tbapp.models.bundles.LessonSubModuleClickedBundle
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.VideoDownloadRepo
import listeners.ItemClickListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class PurchasedCourseViewModel(application: Application, private val repository: VideoDownloadRepo)
    : AndroidViewModel(application), ItemClickListener, LessonModuleClickListener {

    /**
     * A plain property, not observable: it holds an empty bundle until the first module click and
     * is replaced on each later click.
     */
    var purchasedCourseLiveData = PurchasedCourseModuleBundle()
    val resultLiveData = MutableLiveData<RequestResult<Any>>()
    val clickTag = MutableLiveData<String>()
    private val disposables = CompositeDisposable()

    private fun postSuccess(any: Any) {
        resultLiveData.postValue(RequestResult.Success(any))
    }

    private fun postError(throwable: Throwable) {
        resultLiveData.postValue(RequestResult.Error(throwable))
    }

    /**
     * setValue must run on the main thread, and it notifies observers even when the same tag is
     * set twice in a row, so repeated clicks on one module each reach the observer.
     */
    override fun onModuleClicked(purchasedCourseDashboardModuleBundle: PurchasedCourseModuleBundle) {
        purchasedCourseLiveData = purchasedCourseDashboardModuleBundle
        clickTag.value = purchasedCourseDashboardModuleBundle.clickTag
    }

    /**
     * Each call adds a new subscription and none cancels an earlier one, so overlapping calls can
     * post several results, in the order they finish.
     */
    fun fetchModules(courseId: String) {
        disposables.add(repository.observeModuleList(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result -> postSuccess(result) },
                        { exception -> postError(exception) }
                ))
    }

    /**
     * Clearing disposes every pending load, so nothing is posted to resultLiveData after the
     * ViewModel is gone.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    override fun onLessonModuleClicked(lessonSubModuleClickedBundle: LessonSubModuleClickedBundle) {
    }

    override fun onScheduleCtaClicked() {
    }

    override fun onViewMoreItemViewTypeClicked() {
    }

}
