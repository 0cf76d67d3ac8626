/*
 * Loads a course section's module list into getModuleList and can later refresh the download
 * states of a list that has already loaded. The load runs as a coroutine on viewModelScope. The
 * refresh runs an RxJava call on the io scheduler and delivers on the main thread. Both write
 * RequestResult values into the same LiveData, and the refresh needs a Success from an earlier
 * load. The list's tap callbacks each set one LiveData for the screen to observe, and onCleared
 * disposes of the Rx subscriptions.
 */
package com.dornerio.tbapp.android.modulelist

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.course.module.LessonModuleClickListener
import com.dornerio.tbapp.models.bundles.LessonSubModuleClickedBundle
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.viewType.ModuleListViewType
import com.dornerio.tbapp.network.RequestResult
import el.CourseResourceRepo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import listeners.ItemClickListener

/**
 * A purchased course's section module list: loads it, refreshes its download states, and hands
 * module taps on as click tags (the tapped module kept in purchasedCourseLiveData).
 */
open class PurchasedModuleListViewModel(
    application: Application,
    private val repository: CourseResourceRepo
) : AndroidViewModel(application), ItemClickListener, LessonModuleClickListener {

    /**
     * Holds the download-state subscriptions so onCleared can dispose of them; the coroutine load
     * is cancelled with viewModelScope instead.
     */
    private val disposables = CompositeDisposable()

    /** Success holds a ModuleListViewType. */
    val getModuleList = MutableLiveData<RequestResult<Any>>()
    val clickTag = MutableLiveData<String>()
    val showComingSoonToast = MutableLiveData<Boolean>()
    val viewMoreClicked = MutableLiveData<Boolean>()
    val scheduleCtaClicked = MutableLiveData<Boolean>()
    val lessonModuleClickedEvent = MutableLiveData<LessonSubModuleClickedBundle>()

    /** The module last tapped; click tag observers read it back from here. */
    var purchasedCourseLiveData = PurchasedCourseModuleBundle()

    /** An update keeps the shown list until the new one arrives; a first load shows Loading. */
    @JvmName("loadModuleList")
    fun getModuleList(courseId: String, sectionId: String, courseName: String, isUpdate: Boolean) {
        if (!isUpdate) getModuleList.value = RequestResult.Loading("")
        viewModelScope.launch {
            // The value is set on the main thread once the suspending repository call returns or
            // throws, so a failed update replaces a shown list with Error.
            getModuleList.value = try {
                RequestResult.Success(
                    repository.getModuleListForCourseResource(
                        courseId, sectionId, "", "", courseName, isUpdate
                    )
                )
            } catch (e: Exception) {
                RequestResult.Error(e)
            }
        }
    }

    /** Recomputes the download state of the loaded list's modules; without a loaded list it does nothing. */
    fun updateModuleDownloadState() {
        // Only a Success whose data is a ModuleListViewType counts; while Loading, after an Error,
        // or before any load, no request is made.
        val loaded = (getModuleList.value as? RequestResult.Success<*>)?.data as? ModuleListViewType
            ?: return
        disposables.add(
            repository.updateModuleDownloadState(loaded.moduleList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { items ->
                        val updated = ModuleListViewType()
                        // A new ModuleListViewType carries over metaData and searchTabs, so only
                        // the module rows differ from the loaded one.
                        updated.metaData = loaded.metaData
                        updated.searchTabs = loaded.searchTabs
                        updated.moduleList = items
                        getModuleList.value = RequestResult.Success(updated)
                    },
                    { error -> getModuleList.value = RequestResult.Error(error) }
                )
        )
    }

    override fun onModuleClicked(purchasedCourseDashboardModuleBundle: PurchasedCourseModuleBundle) {
        // Stored even for a coming-soon module, which gets only the toast and no click tag.
        purchasedCourseLiveData = purchasedCourseDashboardModuleBundle
        if (purchasedCourseDashboardModuleBundle.isComingSoon) {
            showComingSoonToast.value = true
        } else {
            clickTag.value = purchasedCourseDashboardModuleBundle.clickTag
        }
    }

    override fun onViewMoreItemViewTypeClicked() {
        viewMoreClicked.value = true
    }

    override fun onScheduleCtaClicked() {
        scheduleCtaClicked.value = true
    }

    override fun onLessonModuleClicked(lessonSubModuleClickedBundle: LessonSubModuleClickedBundle) {
        lessonModuleClickedEvent.value = lessonSubModuleClickedBundle
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes every pending download-state subscription so its callback cannot write to
        // getModuleList once the view model is cleared.
        disposables.clear()
    }
}
