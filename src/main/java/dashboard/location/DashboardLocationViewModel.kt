package dashboard.location

import af0.b_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.live.lesson.SingleLiveEvent
import com.dornerio.tbapp.models.dashboard.StudentLocation
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.StudentLocationRepository

class DashboardLocationViewModel constructor(dashboardSharedRepo: StudentLocationRepository) :
    ViewModel() {

    private val repo = dashboardSharedRepo

    val loadingState = MutableLiveData<Boolean>()
    val counter = MutableLiveData<Int>(0)
    private val disposables: b_2 by lazy {
        b_2()
    }
    val event: SingleLiveEvent<Boolean> = SingleLiveEvent()

    private fun onLocationSaved(response: Any) {
        MySharedPreferences.setUserLocationSent(true)
        // Each successful save adds 15, so two saves from 0 give 30. A null value stays null.
        counter.value = counter.value?.plus(15)
    }

    /**
     * Failures are dropped, so the sent flag and counter stay unchanged.
     */
    private fun onError(throwable: Throwable) {
    }

    fun saveStudentLocation(studentLocation: StudentLocation) {
        disposables.b(repo.updateLocation(studentLocation)
                .s(of0.a_2.c())
                .m(ze0.a_2.a())
                .q({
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
        // Runs when the ViewModel is cleared, after its owner is gone for good.
        disposables.g()
    }

    fun resetEvent() {
        event.setValue(false)
    }
}
