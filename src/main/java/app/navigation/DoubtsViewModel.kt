package app.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.DoubtsRepo
import com.dornerio.tbapp.repo.repositories.getAllDoubtsCoroutine
import doubt.moderation.DoubtRequest
import kotlinx.coroutines.launch

/**
 * The doubt feed of one page (all doubts, my doubts, my answers): loads it page by page through
 * DoubtsRepo, keeps the rows in step with votes, additions and removals made elsewhere, and
 * tells the screen when an answer was posted so that it can show the appreciation dialog.
 */
class DoubtsViewModel : ViewModel() {

    private var repo = DoubtsRepo()

    private val doubtResults = MutableLiveData<RequestResult<Any>>()
    private val appreciationShown = MutableLiveData<Boolean>()
    private val doubtItemViewType = MutableLiveData<DoubtItemViewType>()
    private val sharedFilterApplied = MutableLiveData<Boolean>()

    private var screenName = ""
    private var source = ""
    private var subjectId = ""
    private var pageType = ""
    private var subjectFilterId = ""
    private var statusFilter = ""
    private var loadedCount = 0

    fun getDoubtResults(): LiveData<RequestResult<Any>> = doubtResults

    fun isAppreciationShown(): LiveData<Boolean> = appreciationShown

    fun getDoubtItemViewType(): LiveData<DoubtItemViewType> = doubtItemViewType

    fun getSharedFilterApplied(): LiveData<Boolean> = sharedFilterApplied

    fun setScreenName(screenName: String) {
        this.screenName = screenName
    }

    /** A subject or a status filter narrows the feed. */
    fun isFilterEnabled(): Boolean = subjectFilterId.isNotEmpty() || statusFilter.isNotEmpty()

    /** The first load of the page: shows the loading state, then the first page. */
    fun loadInitialDoubts(
        source: String?,
        subjectId: String?,
        pageType: String?,
        subjectFilterId: String?,
        screenName: String?,
        statusFilter: String
    ) {
        doubtResults.value = RequestResult.Loading("")
        loadDoubts(source, subjectId, pageType, subjectFilterId, screenName, statusFilter)
    }

    /** Loads the first page again with these parameters; the rows loaded before are dropped. */
    fun loadDoubts(
        source: String?,
        subjectId: String?,
        pageType: String?,
        subjectFilterId: String?,
        screenName: String?,
        statusFilter: String
    ) {
        this.source = source ?: ""
        this.subjectId = subjectId ?: ""
        this.pageType = pageType ?: ""
        this.subjectFilterId = subjectFilterId ?: ""
        this.screenName = screenName ?: this.screenName
        this.statusFilter = statusFilter
        sharedFilterApplied.value = isFilterEnabled()
        // The repository keeps the rows and the paging cursor, so a fresh load starts a fresh one.
        repo = DoubtsRepo()
        loadedCount = 0
        fetchPage()
    }

    /** Loads the page after the rows already shown, with the parameters of the last load. */
    fun paginate() {
        if (pageType.isEmpty()) return
        fetchPage()
    }

    private fun fetchPage() {
        viewModelScope.launch {
            try {
                val items = getAllDoubtsCoroutine(
                    this,
                    pageType,
                    source,
                    repo,
                    screenName,
                    subjectId,
                    loadedCount,
                    PAGE_SIZE,
                    subjectFilterId,
                    statusFilter,
                    screenName
                )
                loadedCount = items.size
                doubtResults.value = RequestResult.Success(ArrayList(items))
            } catch (e: Exception) {
                doubtResults.value = RequestResult.Error(e)
            }
        }
    }

    /** A vote, or a change of the my-doubts flag, made on a row: the row takes the new state. */
    fun toggleVote(doubt: DoubtItemViewType?) {
        doubt ?: return
        doubtResults.value = RequestResult.Success(repo.replaceDoubt(doubt))
    }

    /** A doubt added to my doubts goes on top of the my-doubts page. */
    fun addToMyDoubts(doubt: DoubtItemViewType?) {
        doubt ?: return
        doubtResults.value = RequestResult.Success(repo.prependDoubt(doubt))
    }

    fun removeFromMyDoubts(doubt: DoubtItemViewType?) {
        doubt ?: return
        doubtResults.value = RequestResult.Success(repo.removeDoubtFromList(doubt))
    }

    fun removeDoubt(doubtId: String, pageType: String?) {
        doubtResults.value = RequestResult.Success(repo.removeDoubtFromPage(doubtId, pageType ?: ""))
    }

    /** An answer was posted on a doubt: the screen thanks its author once. */
    fun postAnswer(request: DoubtRequest) {
        request.type?.let { doubtItemViewType.value = it }
        appreciationShown.value = true
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
