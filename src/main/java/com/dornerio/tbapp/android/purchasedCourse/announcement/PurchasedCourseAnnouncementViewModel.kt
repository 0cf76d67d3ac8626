/*
 * Fetches a course's announcements from AnnouncementRepository on the io scheduler and delivers
 * them on the main thread, tracking the request in taskState. Each call sets "loading". On success
 * it sets "loaded" and then the rows, and on failure one of two failure states. Subscriptions are
 * kept until onCleared disposes of them.
 */
package com.dornerio.tbapp.android.purchasedCourse.announcement

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.state.ViewState
import com.dornerio.tbapp.repo.repositories.AnnouncementRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException

/**
 * Loads a course's announcements as display rows for the announcements screen, and reports the
 * load's progress through taskState ("loading", "loaded", or a failure state).
 */
class PurchasedCourseAnnouncementViewModel(resources: Resources) : ViewModel() {

    private val repository = AnnouncementRepository(resources)
    private val disposables = CompositeDisposable()

    val purchasedCourseAnnouncementItems = MutableLiveData<ArrayList<Any>>()
    val taskState = MutableLiveData<ViewState>()

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    fun getPurchasedCourseAnnouncement(courseId: String) {
        taskState.value = ViewState("loading")

        val disposable = repository.getAnnouncements(courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { items -> onAnnouncementsLoaded(items) },
                { throwable -> handleError(throwable) }
            )
        disposables.add(disposable)
    }

    private fun onAnnouncementsLoaded(items: ArrayList<Any>) {
        // State first, so the screen shows its views before the rows arrive.
        taskState.value = ViewState("loaded")
        purchasedCourseAnnouncementItems.value = items
    }

    private fun handleError(throwable: Throwable?) {
        val message = throwable?.message
        when {
            // A missing host, or a throwable with no message, counts as a network failure. Any
            // other error keeps its message; for example, a message "timeout" becomes
            // ViewState("timeout", "request_failed_state").
            throwable is UnknownHostException || message == null ->
                taskState.value = ViewState("network_failed_state")
            else ->
                taskState.value = ViewState(message, "request_failed_state")
        }
    }
}
