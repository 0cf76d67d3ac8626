package app.searchcategory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dashboard.DashboardRepository
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * The view model of one search tab (SearchesCategoryFragment): the results of one kind for the
 * query typed. loadCategoryResults loads them, loadNextPage asks for more (the search answers every
 * result at once, so the list is shown again as it is), saveSearchType marks the tab as the one the
 * student looks at, and getCategoryResult is what the tab observes.
 */
class SearchesCategoryViewModel(private val repo: DashboardRepository) : ViewModel() {

    private val categoryResult = MutableLiveData<RequestResult<Any>>()
    private var loadedKey: String? = null
    private val items = ArrayList<Any>()
    private var searchJob: Job? = null

    fun getCategoryResult(): LiveData<RequestResult<Any>> = categoryResult

    /** The next page: every result came with the first answer, so the loaded list again. */
    fun loadNextPage() {
        if (loadedKey != null) categoryResult.value = RequestResult.Success(ArrayList(items))
    }

    /**
     * The results of category for query. A tab already loaded for the same query shows them again
     * unless force is set; only an active tab makes its kind the search type results are reported
     * with.
     */
    fun loadCategoryResults(query: String, category: String, force: Boolean, active: Boolean, targetId: String) {
        val key = "$category|$query|$targetId"
        if (!force && key == loadedKey) {
            categoryResult.value = RequestResult.Success(ArrayList(items))
            return
        }
        if (active) repo.saveSearchType(category)
        categoryResult.value = RequestResult.Loading("")
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            try {
                val results = repo.getSearchCategoryResults(query, category, targetId)
                ensureActive()
                items.clear()
                items.addAll(results)
                loadedKey = key
                categoryResult.value = RequestResult.Success(ArrayList(items))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                categoryResult.value = RequestResult.Error(e)
            }
        }
    }

    /** The tab of category is the one on screen: its kind is the search type from now on. */
    fun saveSearchType(category: String) {
        repo.saveSearchType(category)
    }
}
