/*
 * Loads the user's answer statistics for the appreciation dialog and exposes the outcome through
 * statsLiveData. The request runs on the IO scheduler and delivers on the main thread. The
 * subscription is held until the view model is cleared.
 */
package doubt2

import com.dornerio.tbapp.models.events.UserStatsResponse
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.DashboardRepository
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class UserStatsViewModel(private val repo: DashboardRepository) : ViewModel() {

    /**
     * Receives only Success or Error from this class; it stays null until the first result
     * arrives.
     */
    val statsLiveData = MutableLiveData<RequestResult<Any>?>()

    private val disposables = CompositeDisposable()

    fun fetchStats() = subscribeStats(repo.getUserStats())

    /**
     * A null Single from the repository means nothing is subscribed and statsLiveData is never
     * updated.
     */
    private fun subscribeStats(observable: Single<UserStatsResponse>?) {
        observable?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : SingleObserver<Any> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(t: Any) {
                    statsLiveData.value = RequestResult.Success(t)
                }

                override fun onError(e: Throwable) {
                    statsLiveData.value = RequestResult.Error(e)
                }
            })
    }

    /**
     * Clearing disposes any pending request, so no callback writes to statsLiveData after the
     * owner is gone.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
