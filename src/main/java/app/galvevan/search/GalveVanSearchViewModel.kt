/*
 * Runs searches through GalveVanSearchRepository and posts search analytics events.
 * fetchSearchResponse runs in viewModelScope. It publishes Loading on searchStateLiveData, then
 * Success or Error, and keeps the last successful list in searchResults. trackSearchAnalytics uses
 * RxJava instead, and its subscriptions go into a lazily created CompositeDisposable that
 * onCleared disposes.
 */
package app.galvevan.search

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.galvevan.repository.GalveVanSearchRepository
import com.dornerio.tbapp.models.galveVan.request.SearchRequest
import com.dornerio.tbapp.network.RequestResult
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import analytics.AnalyticsResponse
import com.dornerio.tbapp.models.analytics.SearchAnalyticsEvent
import app.galvevan.search.GalveVanSearchFragment

class GalveVanSearchViewModel(
    private val repository: GalveVanSearchRepository,
) : ViewModel() {
    val searchStateLiveData = MutableLiveData<RequestResult<Any>>()
    /**
     * Replaced on each successful search and left unchanged when a search fails, so after an error
     * it still holds the earlier query's results.
     */
    var searchResults: List<Any> = ArrayList()
    val resultCountLiveData = MutableLiveData<Int>()
    /**
     * Lazy, so the CompositeDisposable exists only after the first analytics call; onCleared
     * checks isInitialized so it never creates one just to dispose it.
     */
    private val disposables : Lazy<CompositeDisposable> = lazy(CompositeDisposableFactory)

    fun getGroupedResults() : HashMap<Int, MutableList<Any>> {
        return repository.getCategoryMap()
    }

    /**
     * Implements the () -> CompositeDisposable function type and serves as the initializer passed
     * to lazy above.
     */
    private object CompositeDisposableFactory: () -> CompositeDisposable {
        override fun invoke(): CompositeDisposable {
            return CompositeDisposable()
        }
    }

    private fun onSearchSuccess(response: AnalyticsResponse) {

    }

    private fun onSearchError(error: Throwable) {

    }

    fun trackSearchAnalytics(searchAnalyticsEvent: SearchAnalyticsEvent) {
        // Null-safe end to end: if the repository returns null, nothing is subscribed or added.
        // The request runs on the io scheduler and its callbacks on the main thread.
        repository.postSearchAnalytics(searchAnalyticsEvent)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                        { response ->
                            onSearchSuccess(response)

                        },
                        { error ->
                            onSearchError(error)
                        }
                )?.let {
                    getDisposables().add(it)
                }

    }

    private fun getDisposables(): CompositeDisposable {
        return disposables.value
    }

    override fun onCleared() {
        if (disposables.isInitialized()) {
            disposables.value.dispose()
        }
        super.onCleared()
    }

    fun fetchSearchResponse(searchRequest: SearchRequest) {
        // viewModelScope runs on the main dispatcher, and the .value assignments below rely on
        // that because LiveData.setValue must be called on the main thread.
        viewModelScope.launch {
            try {
                searchStateLiveData.value = RequestResult.Loading("loading...")
                searchResults = repository.searchGalveVan(searchRequest)
                searchStateLiveData.value = RequestResult.Success(data = searchResults)
            } catch (e: Exception) {
                Log.e(GalveVanSearchFragment.getTag(), "getSearchResponse: ${e.message}")
                searchStateLiveData.value = RequestResult.Error(e)
            }
        }
    }

}
