/*
 * Holds search screen state as LiveData fields, each carrying a RequestResult filled from
 * DashboardRepository. The Rx calls (search tabs, search terms, analytics) subscribe on the io
 * scheduler, deliver on the main thread and are kept in one CompositeDisposable that onCleared
 * disposes. The coroutine calls (test tab list, trending exams) run in viewModelScope and end with
 * the ViewModel. A screen triggers a fetch and observes the matching LiveData for Loading, then
 * Success or Error.
 */
package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dashboard.DashboardRepository
import com.dornerio.tbapp.models.analytics.SearchAnalyticsEvent
import com.dornerio.tbapp.models.search.SearchTabType
import com.dornerio.tbapp.network.RequestResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

class SearchViewModel(
    private val repo: DashboardRepository
) : ViewModel() {
    /**
     * Read from the repository on each access, not cached here.
     */
    val lastQuery : String
        get() = repo.getLastQuery()

    val suggestionsState = MutableLiveData<RequestResult<Any>>()
    fun loadSuggestions() {
        // Set synchronously with no Loading step, since the repository returns the suggestions
        // directly.
        suggestionsState.value = RequestResult.Success(repo.getSearchSuggestions())
    }

    val searchTabsState  = MutableLiveData<RequestResult<Any>>()
    /**
     * Lazy, so it is created on first use; onCleared also reaches it and creates it then if
     * nothing was added.
     */
    private val disposables by lazy { CompositeDisposable() }
    /**
     * A null query is neither saved nor published, so searchTabsState stays at the Loading value
     * set by fetchSearchTabs.
     */
    private fun publishSearchTabs(query : String?, list: ArrayList<SearchTabType>, searchType: String?){
        query?.let {
            repo.saveSearchQuery("$it", searchType)
            searchTabsState.value = RequestResult.Success(list)
        }
    }
    fun fetchSearchTabs(query : String?, searchType: String?, targetId: String) {
        // The template turns the query into text, so a null query shows up here as "null".
        searchTabsState.value = RequestResult.Loading("$query")
        disposables.add(
            repo.getSearchTabList(query, targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        publishSearchTabs(query, it, searchType)
                    },
                    {
                        // A failed request replaces Loading with Error; the query is then not
                        // saved.
                        searchTabsState.value = RequestResult.Error(it)
                    }
                )
        )
    }


    val testSearchState = MutableLiveData<RequestResult<Any>>()
    fun getSearchTabListForTest(query: String, targetId: String) {
        // viewModelScope runs on the main dispatcher, so setting .value directly is allowed here.
        viewModelScope.launch {
            try {
                testSearchState.value = RequestResult.Loading("$query")
                val response = repo.getSearchTabListForTest(query, targetId)
                testSearchState.value = RequestResult.Success(response)
            } catch (e: Exception) {
                e.printStackTrace()
                testSearchState.value = RequestResult.Error(e)
            }
        }
    }

    val searchTermsState = MutableLiveData<RequestResult<Any>>()
    /**
     * Posts no Loading state first; observers see only Success or Error.
     */
    fun fetchSearchTerms(searchType: String) {
        disposables.add(
            repo.getSearchTermList(searchType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        searchTermsState.value = RequestResult.Success(it)
                    },
                    {
                        searchTermsState.value = RequestResult.Error(it)
                    }
                )
        )
    }

    val trendingExamsState = MutableLiveData<RequestResult<Any>>()
    fun getTrendingExams() {
        viewModelScope.launch {
            try {
                trendingExamsState.value = RequestResult.Loading("Loading")
                val response = repo.getTrendingExams()
                trendingExamsState.value = RequestResult.Success(response)
            } catch (e: Exception) {
                e.printStackTrace()
                trendingExamsState.value = RequestResult.Error(e)
            }
        }
    }

    fun trackSearchEvent(searchAnalyticsEvent: SearchAnalyticsEvent) {
        // The repository may return null, in which case nothing is sent; success and failure are
        // both ignored.
        val disposable = repo.postSearchAnalyticsEvent(searchAnalyticsEvent)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { },
                { }
            )
        // Kept so onCleared disposes a post still in flight.
        disposable?.let(disposables::add)
    }


    /**
     * Changed only by setFlag; saveSearchType writes to the repository and touches no LiveData.
     */
    val flagState = MutableLiveData<Boolean>()
    fun saveSearchType(type: String) {
        repo.saveSearchType(type)
    }
    fun setFlag(flag: Boolean) {
        flagState.value = flag
    }



    override fun onCleared() {
        super.onCleared()
        // Disposing ends pending Rx work, and a CompositeDisposable disposes anything added after
        // this right away.
        disposables.dispose()
    }
}
