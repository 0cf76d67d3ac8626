/*
 * Posts search analytics events from the UI layer. `trackSearch` runs the repository call on the
 * IO scheduler, delivers its outcome on the main thread, and keeps each subscription in
 * `disposables`, which `onCleared` clears when the ViewModel ends.
 */
package app.search2

import androidx.lifecycle.ViewModel
import repository.SearchAnalyticsRepository
import analytics.AnalyticsResponse
import com.dornerio.tbapp.models.analytics.SearchAnalyticsEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SearchAnalyticsViewModel : ViewModel() {
    /**
     * Created on first use, so a ViewModel that never tracks a search builds no repository.
     */
    private val analytics: SearchAnalyticsRepository by lazy {
        SearchAnalyticsRepository()
    }

    private val disposables by lazy {
        CompositeDisposable()
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing disposes subscriptions still in flight, so no result callback runs after the
        // ViewModel is gone, while the container can still accept new ones.
        disposables.clear()
    }

    fun trackSearch(searchAnalyticsEvent: SearchAnalyticsEvent) {
        // Each step uses a safe call: if `postSearchEvent` returns null, nothing is subscribed or
        // added.
        analytics.postSearchEvent(searchAnalyticsEvent)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ onEventSent(it) }, { onEventError(it) })
            ?.let { disposables.add(it) }
    }

    private fun onEventSent(analyticsResponse: AnalyticsResponse) {
    }

    private fun onEventError(error: Throwable) {
    }
}
