package app.quizzes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.live.lesson.SingleLiveEvent
import com.dornerio.tbapp.models.livePanel.model.LivePanelDataWrapper
import com.dornerio.tbapp.models.livePanel.model.LiveStatusConstants
import com.dornerio.tbapp.network.RequestResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * The quizzes list: its pages (the header rows, then the quizzes a page at a time), the filter
 * state, and what a live quiz card's button asks for (register, start, the result's status or
 * the analysis).
 */
class QuizzesViewModel : ViewModel(), ItemActions {

    private val repo = QuizzesRepo()
    private val disposables = CompositeDisposable()

    /** Loading for a first or cleared load, then the whole list so far (or the error). */
    val stateLiveData = MutableLiveData<RequestResult<Any>>()
    val openTestLiveData = SingleLiveEvent<LivePanelDataWrapper>()
    val promotionLiveData = SingleLiveEvent<LivePanelDataWrapper>()
    val analysisLiveData = SingleLiveEvent<LivePanelDataWrapper>()
    /** A registration's outcome: the registered card, or the error. */
    val resultLiveData = MutableLiveData<RequestResult<Any>>()
    val filterClickLiveData = SingleLiveEvent<Any>()

    /** The offset of the last page asked for. */
    private var skip = 0
    private var loadingPage = false
    private var pageJob: Job? = null

    fun isFilterApplied(): Boolean = repo.filterApplied

    /**
     * clearData starts the list again from its header rows; loadMore asks for the next page (one
     * at a time); refresh reloads every page shown so far, as after a return to the screen.
     */
    fun fetchQuizzes(
        params: Map<String, List<String>>?,
        clearData: Boolean,
        loadMore: Boolean,
        refresh: Boolean,
        caOnly: Boolean,
        examName: String?,
        from: String?
    ) {
        if (loadMore) {
            if (loadingPage) return
            skip += PAGE_SIZE
        } else if (clearData) {
            skip = 0
        }
        if (!loadMore) pageJob?.cancel()
        if (!loadMore) stateLiveData.value = RequestResult.Loading(null)
        loadingPage = true
        pageJob = viewModelScope.launch {
            val result = try {
                RequestResult.Success(
                    repo.fetchQuizzesResponse(params, skip, PAGE_SIZE, clearData, refresh, caOnly, examName, from)
                )
            } catch (e: Exception) {
                ensureActive()
                // The page that failed is asked for again by the next scroll.
                if (loadMore) skip -= PAGE_SIZE
                RequestResult.Error(e)
            }
            ensureActive()
            stateLiveData.value = result
            loadingPage = false
        }
    }

    override fun onPanelDataUpdated(panelData: LivePanelDataWrapper, pollResult: Int) {
        when (panelData.status) {
            LiveStatusConstants.REGISTER -> register(panelData)
            LiveStatusConstants.START -> openTestLiveData.value = panelData
            LiveStatusConstants.CHECK -> promotionLiveData.value = panelData
            LiveStatusConstants.VIEW_RESULT -> analysisLiveData.value = panelData
        }
    }

    override fun onFilterClicked() {
        filterClickLiveData.value = Any()
    }

    private fun register(panelData: LivePanelDataWrapper) {
        disposables.add(
            repo.fetchLiveStatus(panelData.id, panelData.type == "QUIZ")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    panelData.status = LiveStatusConstants.REGISTERED
                    panelData.liveTest.isRegistered = true
                    resultLiveData.value = RequestResult.Success(panelData)
                }, { resultLiveData.value = RequestResult.Error(it) })
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
