package app.search2

import androidx.lifecycle.ViewModel
import repository.SearchAnalyticsRepository
import searchanalytics.AnalyticsResponse
import searchanalytics.SearchAnalyticsEvent

class SearchAnalyticsViewModel : ViewModel() {
    private val analytics: SearchAnalyticsRepository by lazy {
        SearchAnalyticsRepository()
    }

    private val disposables by lazy {
        af0.b_2()
    }

    override fun onCleared() {
        super.onCleared()
        disposables.g()
    }

    /**
     * A null from postSearchEvent skips the whole chain, so nothing is subscribed. Every
     * subscription that is made is kept in disposables, the object onCleared reaches.
     */
    fun trackSearch(searchAnalyticsEvent: SearchAnalyticsEvent) {
        analytics.postSearchEvent(searchAnalyticsEvent)
            ?.s(of0.a_2.c())
            ?.m(ze0.a_2.a())
            ?.q({ onEventSent(it) }, { onEventError(it) })
            ?.let { disposables.b(it) }
    }

    private fun onEventSent(analyticsResponse: AnalyticsResponse) {
    }

    private fun onEventError(error: Throwable) {
    }
}
