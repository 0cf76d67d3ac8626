/*
 * Exposes a single RequestResult stream for the series screen. fetchSeries posts Loading, cancels
 * any earlier request, and fetches categories on the IO scheduler. The outcome is delivered on the
 * main thread as Success or Error, and the pending request is disposed when the view model is
 * cleared.
 */
package testpass.series

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.live.lesson.SingleLiveEvent
import com.dornerio.tbapp.models.testPassSeries.TestPassSeriesData
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.TestPassSeriesRepo
import java.util.ArrayList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable

class TestPassSeriesViewModel(
    app: Application,
    private val testPassSeriesRepository: TestPassSeriesRepo,
) : AndroidViewModel(app) {

    val result = SingleLiveEvent<RequestResult<Any>>()

    private var seriesDisposable: Disposable? = null

    private fun postError(throwable: Throwable) {
        result.value = RequestResult.Error(throwable)
    }

    private fun postSuccess(it: ArrayList<TestPassSeriesData>) {
        result.value = RequestResult.Success(it)
    }

    fun fetchSeries(classType: String) {
        // Set synchronously, so fetchSeries must be called on the main thread; the "it" payload is
        // not read by the fragment.
        result.value = RequestResult.Loading("it")
        // Disposing first stops a slow earlier response from overwriting the result of this newer
        // request.
        seriesDisposable?.dispose()
        seriesDisposable = testPassSeriesRepository
            .getTestSeriesCategories(classType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    postSuccess(it)
                },
                {
                    postError(it)
                }
            )
    }

    override fun onCleared() {
        // Stops an in-flight request so no result is posted after the view model is gone.
        seriesDisposable?.dispose()
        super.onCleared()
    }
}
