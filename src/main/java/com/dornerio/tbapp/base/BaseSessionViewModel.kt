/*
 * Runs the session request for BaseFragment and publishes each outcome on sessionLiveData: a
 * SessionResponse on success, or the Throwable on failure. fetchSession subscribes on the io
 * scheduler and delivers on the main thread. The companion flag stops a second request from
 * starting in any instance while one runs, and onCleared clears the CompositeDisposable holding
 * the subscriptions.
 */
package com.dornerio.tbapp.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dornerio.tbapp.models.session.SessionResponse
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.SessionRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class BaseSessionViewModel(private val baseSessionRepo: SessionRepository) : ViewModel() {
    /**
     * Typed Any because it carries either a SessionResponse or a Throwable, so observers must
     * check the type.
     */
    val sessionLiveData = MutableLiveData<Any>()
    private val disposables = CompositeDisposable()

    companion object {
        // This flag lives in the companion, so it is shared by every instance and allows one
        // session request at a time. It is cleared when the request ends or is disposed.
        private var isRequestInProgress = false
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing a pending request stops it from delivering to sessionLiveData after this view
        // model is gone.
        disposables.clear()
    }

    fun fetchSession() {
        // Skipped while any instance has a request in flight, and while the stored token is the
        // "-1" marker that BaseFragment writes when a session expires.
        if (!isRequestInProgress && MySharedPreferences.getAccessToken() != "-1")
        {
            isRequestInProgress = true
            val disposable = baseSessionRepo.fetchSession()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { isRequestInProgress = false }
                .subscribe(
                    { response -> onSessionSuccess(this, response) },
                    { throwable -> onSessionError(this, throwable) }
                )
            disposables.add(disposable)
        }
    }

    private fun onSessionSuccess(viewModel: BaseSessionViewModel, response: SessionResponse) {
        // setValue is allowed here because observeOn moved delivery to the main thread.
        viewModel.sessionLiveData.setValue(response)
        isRequestInProgress = false
    }

    private fun onSessionError(viewModel: BaseSessionViewModel, throwable: Throwable) {
        viewModel.sessionLiveData.setValue(throwable)
        isRequestInProgress = false
    }
}
