/*
 * Sends the student's location to the repository off the main thread. On each successful save, it
 * marks the location as sent in shared preferences and adds 15 to counter. Subscriptions are held
 * in one composite and cleared in onCleared, so results arriving after that are not delivered.
 */
package dashboard.location

import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.live.lesson.SingleLiveEvent
import com.dornerio.tbapp.models.dashboard.StudentLocation
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.StudentLocationRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DashboardLocationViewModel constructor(dashboardSharedRepo: StudentLocationRepository) :
    ViewModel() {

    private val repo = dashboardSharedRepo

    val loadingState = MutableLiveData<Boolean>()
    /**
     * Starts at 0 and grows by 15 per successful save, so after two saves it reads 30.
     */
    val counter = MutableLiveData<Int>(0)
    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    val event: SingleLiveEvent<Boolean> = SingleLiveEvent()

    private fun onLocationSaved(response: Any) {
        MySharedPreferences.setUserLocationSent(true)
        counter.value = counter.value?.plus(15)
    }

    private fun onError(throwable: Throwable) {
    }

    fun saveStudentLocation(studentLocation: StudentLocation) {
        // The request runs on the io scheduler and the result returns on the main thread, which
        // the LiveData value setter in onLocationSaved requires.
        disposables.add(repo.updateLocation(studentLocation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onLocationSaved(it)
                }, {
                    onError(it)
                })
        )
    }

    fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    fun resetEvent() {
        event.setValue(false)
    }

    /** Tells the dashboard's pages that their content should be loaded again. */
    val refreshEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
}
