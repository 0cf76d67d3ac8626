/*
 * Keeps the filter screen's state in LiveData backed by a DoubtFilterRepo: filterResults for the
 * subject/chapter list, searchResults for searches and subjectLabel for the page to open.
 * Selection changes call the repo synchronously and publish the returned data as Success.
 * loadSubjects and search first publish Loading, then fetch in viewModelScope and publish Success
 * or Error. The last query is kept so retrySearch can repeat it.
 */
package app.doubt.filter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.dnd.DoubtChapterItem
import com.dornerio.tbapp.models.dnd.DoubtSubjectItem
import com.dornerio.tbapp.models.doubts.DoubtsOnAnalysisResultInformation
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.network.RequestResult.Error
import com.dornerio.tbapp.network.RequestResult.Loading
import com.dornerio.tbapp.network.RequestResult.Success
import com.dornerio.tbapp.repo.repositories.DoubtFilterRepo
import kotlinx.coroutines.launch

class GlobalFilterViewModel(val repo: DoubtFilterRepo) : ViewModel() ,
    DoubtSelectionListener {
    val filterResults = MutableLiveData<RequestResult<Any>>()
    val searchResults = MutableLiveData<RequestResult<Any>>()

    /**
     * Empty until the first search runs.
     */
    private var currentQuery = ""
    val subjectLabel = MutableLiveData<String>()

    override fun onChapterSelected(chapterItem: DoubtChapterItem, doubtSubjectItem: DoubtSubjectItem) {
        val updatedSubjects = repo.selectChapter(chapterItem, doubtSubjectItem)
        filterResults.value = Success(updatedSubjects)
    }

    /**
     * The query is stored before the request starts, so a failed search can still be retried.
     */
    fun search(query: String, isEnglish: Boolean) {
        searchResults.value = Loading("")
        currentQuery = query
        // viewModelScope runs on the main dispatcher, so setting value here is done on the main
        // thread.
        viewModelScope.launch {
            try {
                val filteredResults = repo.getSearchResults(query, isEnglish)
                searchResults.value = Success(filteredResults)
            } catch (e: Exception) {
                searchResults.value = Error(e)
            }
        }
    }

    fun getSelectedSubjectsText(): String {
        // A null list gives "", and ["12", "40"] gives "12, 40" with the default separator.
        return repo.getSelectedIds().orEmpty().joinToString{ it }
    }

    fun loadSubjects(filterType: String) {
        filterResults.value = Loading("")
        viewModelScope.launch {
            try {
                val results = repo.getGlobalFilterResponse(filterType)
                filterResults.value = Success(results)
            } catch (e: Exception) {
                filterResults.value = Error(e)
            }
        }
    }

    fun loadSubjectLabel() {
        subjectLabel.value = repo.getSubjectType()
    }

    /**
     * Same effect as onSubjectSelected, for callers outside the listener interface.
     */
    fun selectSubject(subjectItem: DoubtSubjectItem) {
        val filteredResults = repo.selectSubject(subjectItem)
        filterResults.value = Success(data = filteredResults)
    }

    override fun onSubjectSelected(subjectItem: DoubtSubjectItem) {
        val filteredResults = repo.selectSubject(subjectItem)
        filterResults.value = Success(data = filteredResults)
    }

    override fun onSubjectRemoved(subjectItem: DoubtSubjectItem) {
        val updatedSubjects = repo.deselectSubject(subjectItem)
        filterResults.value = Success(updatedSubjects)
    }

    override fun onChapterRemoved(chapterItem: DoubtChapterItem, doubtSubjectItem: DoubtSubjectItem) {
        val updatedChapters = repo.deselectChapter(chapterItem, doubtSubjectItem)
        filterResults.value = Success(updatedChapters)
    }

    /**
     * Publishes to searchResults, not filterResults, so only search observers see the reset list.
     */
    fun loadChapters() {
        val allChapters = repo.deselectAllItems()
        searchResults.value = Success(allChapters)
    }

    fun loadDefaultFilters() {
        val defaultFilters = repo.deselectSelectedSubjects()
        filterResults.value = Success(defaultFilters)
    }

    /**
     * Kotlin's toString on null gives the text "null", so a missing item or tag yields "null"
     * fields. The item is always marked selected.
     */
    fun buildSubjectItem(filterItem: DoubtsOnAnalysisResultInformation?): DoubtSubjectItem {
        return DoubtSubjectItem().apply {
            id = filterItem?.doubtTag?.id.toString()
            title = filterItem?.doubtTag?.name.toString()
            type = filterItem?.doubtTag?.type.toString()
            isSelected = true
        }
    }

    fun removeFilter(subjectItem: DoubtSubjectItem?) {
        // A null item is ignored.
        subjectItem?.let { repo.refreshSubject(it) }
    }

    fun updateFilters(filterItems: java.util.ArrayList<Any>? = null) {
        repo.persistSelected(filterItems)
    }

    fun retrySearch() {
        // Retries only when the repo is not empty, and always with isEnglish set to false.
        if(!repo.isEmpty()){
            search(currentQuery, false)
        }
    }

}
