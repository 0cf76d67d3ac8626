/*
 * Fetches the test series of one category from TestPassSeriesRepo with RxJava and exposes the
 * outcome on resultState as Loading, then Success with the list or Error with the throwable. Work
 * runs on the IO scheduler and results come back on the main thread, where the LiveData values are
 * set. Errors also set a private screenState, and a series chosen through onSeriesSelected is
 * published on selectedSeries.
 */
package app.testseries2

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.TestPassSeriesRepo
import com.dornerio.tbapp.resource_module.R
import app.live.lesson.SingleLiveEvent
import app.state.ViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException
import testseries.listener.TestSeriesSelectionListener

class TestSeriesViewModel(app: Application, private val testPassSeriesRepository: TestPassSeriesRepo) : AndroidViewModel(app),
    TestSeriesSelectionListener {

    val resultState = MutableLiveData<RequestResult<Any>>()

    private val screenState = SingleLiveEvent<ViewState>()

    val selectedSeries = SingleLiveEvent<TestSeries>()

    @SuppressLint("CheckResult")
    fun loadSeries(id: String, classType: String) {
        // Loading is set synchronously before subscribing, so observers see it even when the
        // request fails at once; a null item later leaves resultState at Loading.
        resultState.value = RequestResult.Loading("it")
        testPassSeriesRepository.getSpecificTestSeries(id, classType = classType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it != null) onSeriesLoaded(it)
                },
                {
                    onSeriesError(it)
                })
    }

    private fun onSeriesLoaded(list: ArrayList<TestSeries>) {
        screenState.value = ViewState("loaded")
        resultState.value = RequestResult.Success(list)
    }

    /**
     * Errors update screenState and publish the error on resultState.
     */
    private fun onSeriesError(throwable: Throwable) {
        val error = throwable.message
        resultState.value = RequestResult.Error(throwable)

        // UnknownHostException is checked before the message, so a host lookup failure always maps
        // to network_failed_state; any other error with message m gives ViewState(m,
        // "request_failed_state").
        if (throwable is UnknownHostException) {
            screenState.value = ViewState("network_failed_state")
        } else if (error != null) {
            screenState.value = ViewState(error, "request_failed_state")
        } else {
            screenState.value =
                ViewState(
                    "network_failed_state",
                    getApplication<Application>().getString(R.string.no_internet_connection)
                )
        }

    }

    override fun onSeriesSelected(test: TestSeries) {
        selectedSeries.value = test
    }
}
