/*
 * Exposes FilterRepo to a filter dialog through LiveData: filterDataResult carries the
 * [categories, items] lists after loading, category changes and searches, while applyResult
 * carries the applied-filter map. All selection state lives in the repo, so item toggles only
 * mutate it and the next rebuild or search shows the change. categoryLoading and searchLoading
 * stay true for 500 ms after each rebuild or search.
 */
package app.filterdialog

import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.filter_dialog.models.CategoryItem
import com.example.filter_dialog.models.FilterItem
import com.example.filter_dialog.models.SearchItem
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.launch

class FilterViewModel(filterType: String) : ViewModel(), FilterSelectionListener {

    val filterDataResult = MutableLiveData<RequestResult<Any>>()
    val categoryLoading = MutableLiveData<Boolean>()
    val searchLoading = MutableLiveData<Boolean>()
    private val repo = FilterRepo(filterType)
    private val searchResults = mutableListOf<SearchItem>()
    private val categoryItems = mutableListOf<CategoryItem>()
    private val combinedResults = mutableListOf<Any> ()
    val applyResult = MutableLiveData<RequestResult<Any>>()
    /**
     * Null until applyFilter has run at least once.
     */
    val selectedIds: Map<String, List<String>>? get() = repo.selectedIds

    /**
     * Posts filterItems as the dialog's new content.
     */
    private fun publishFilters(filterItems : List<Any>) {
        combinedResults.add(searchResults)
        combinedResults.add(categoryItems)
        filterDataResult.value = RequestResult.Success(filterItems)
    }

    private fun selectCategory(selectedPos: Int) {
        categoryLoading.value = true
        val filterItems = repo.buildFilterItems(selectedPos)
        filterDataResult.value = RequestResult.Success(filterItems)
        Handler().postDelayed({
            categoryLoading.value = false
        }, 500)
    }

    /**
     * Drops only leading ' ' characters: "  ab" gives "ab", and a string of spaces gives "".
     */
    private fun trimLeadingSpaces(str: String): String {
        for (i in str.indices) {
            if (str[i] != ' ') {
                return str.substring(i)
            }
        }
        return ""
    }

    /**
     * Emits Loading, then reuses the cached response when present, keeping its selections, or
     * fetches it; any failure is posted as Error.
     */
    fun loadFilterData(filterPos: String) {
        viewModelScope.launch {
            try {
                filterDataResult.value = RequestResult.Loading("")
                if (repo.filterResponse != null) {
                    publishFilters(repo.processResponse(repo.filterResponse!!, filterPos))
                } else {
                    publishFilters(repo.fetchFilterResponse(filterPos))
                }


            } catch (e: Throwable) {
                filterDataResult.value = RequestResult.Error(e)
            }
        }
    }

    fun onSearchTextChanged(searchedText: String, beforeTextChanged: String) {
        val searchedTextWithoutLeadingSpaces = trimLeadingSpaces(searchedText)
        val beforeTextChangedWithoutLeadingSpaces = trimLeadingSpaces(beforeTextChanged)
        // Searching when either the new or the previous text is non-blank lets clearing the box
        // restore the full list, while typing only spaces into an empty box does nothing.
        if (!TextUtils.isEmpty(searchedTextWithoutLeadingSpaces) || !TextUtils.isEmpty(beforeTextChangedWithoutLeadingSpaces)) {
            searchLoading.value = true
            val filterItems = repo.searchItems(searchedTextWithoutLeadingSpaces)
            filterDataResult.value = RequestResult.Success(filterItems)
            Handler().postDelayed({
                searchLoading.value = false
            }, 500)
        }
    }

    override fun onCategorySelected(categoryItem: CategoryItem) {
        selectCategory(categoryItem.id)
    }

    /**
     * Only mutates the repo's model; nothing is republished here.
     */
    override fun onFilterSelected(filterItem: FilterItem) {
        repo.onFilterItemChanged(filterItem)
    }

    fun applyFilter() {
        viewModelScope.launch {
            try {
                // A failure while building the map reaches applyResult as Error.
                val filters = repo.buildAppliedFilters()
                applyResult.value = RequestResult.Success(filters)
            } catch (e: Throwable) {
                applyResult.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Clears every selection, then shows the first category.
     */
    fun resetFilters() {
        repo.clearSelections()
        selectCategory(0)
    }

    /** The filters applied with the dialog's apply button, as the host screen observes them. */
    fun getFiltersLiveData(): LiveData<RequestResult<Any>> = applyResult
}
