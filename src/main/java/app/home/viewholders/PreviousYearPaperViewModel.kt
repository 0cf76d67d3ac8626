/*
 * Backs the previous-year paper screens by starting repository calls in viewModelScope and
 * publishing their outcomes to LiveData, mostly wrapped as RequestResult Loading, Success or
 * Error. Feedback submission is the exception: it goes through RxJava and posts either the
 * Feedbacks or the Throwable itself. Card callbacks from IndividualTargetCardListener store a
 * selected year, skip and target id, and getOnResumeIndividualYear and getTestDetails later read
 * that state and reset it after use. A separate per-year skip map holds paging offsets and is
 * cleared whenever refreshTargets applies a new filter query.
 */
package app.home.viewholders

import app.listeners.IndividualTargetCardListener
import app.utils2.Event2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dornerio.tbapp.models.common.pyp.TargetSuperGroupResponse
import com.dornerio.tbapp.models.commonFeedback.Feedbacks
import com.dornerio.tbapp.models.feedback.FeedbackRequestParams
import com.dornerio.tbapp.models.tests.pdfLanguages.LanguageView
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CommonFeedbackRepo
import com.dornerio.tbapp.repo.repositories.PreviousYearPaperRepo

import app.live.lesson.SingleLiveEvent

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Implements the card listener so the cards can hand the selected year, skip and target id
 * straight to this ViewModel.
 */
class PreviousYearPaperViewModel(private val pypRepo: PreviousYearPaperRepo) : ViewModel(), IndividualTargetCardListener {

    val superGroupTargets = MutableLiveData<TargetSuperGroupResponse>()

    val filtersResult = MutableLiveData<RequestResult<Any>>()
    val paperDataResult = MutableLiveData<RequestResult<Any>>()
    val yearTargetsResult = MutableLiveData<RequestResult<Any>>()
    val superGroupResult = MutableLiveData<RequestResult<Any>>()
    val pdfResult = MutableLiveData<RequestResult<Any>>()
    val langResult = MutableLiveData<RequestResult<Any>>()

    var items: List<Any> = arrayListOf()

    var selectedLanguage = LanguageView(-1, "English", false, "")

    val termsResult = MutableLiveData<RequestResult<Any>>()

    // skip value stored per year
    private val yearSkipMap = hashMapOf<Int?, Int>()

    /**
     * Minus one means no year is selected, and both the on-resume reload and getTestDetails do
     * nothing while it holds.
     */
    private var selectedYear: Int = -1

    /**
     * Nullable; the on-resume check treats null like any nonzero skip and passes it on to the
     * repository unchanged.
     */
    private var skip: Int? = 0

    sealed class UiEvent {
        object ResetEvent : UiEvent()
        object ClearEvent : UiEvent()
    }

    var currentPage: Int = -1

    val resultEvent = MutableLiveData<Event2<UiEvent>>()

    val testListResult = MutableLiveData<RequestResult<Any>>()

    val unlockResult = MutableLiveData<RequestResult<Any>>()

    /**
     * Written by getTestDetails, getTestList and getUnlockState, so an observer sees responses
     * from all three on this one stream.
     */
    val testDetailsResult = MutableLiveData<RequestResult<Any>>()

    val searchTerms = SingleLiveEvent<String>()

    val toolbarTitle = MutableLiveData<String>()

    val filterQuery = MutableLiveData<String>()

    /**
     * An empty or null id counts as no selection in getTestDetails.
     */
    private var selectedTargetId: String? = ""

    private val feedbackRepo = CommonFeedbackRepo()
    /**
     * Typed Any because it receives either a Feedbacks object or the Throwable from a failed
     * request.
     */
    val feedbackResult = MutableLiveData<Any>()

    private var job: Job? = null

    /**
     * Publishes the built query, or an empty string when the repository returns null, and clears
     * the stored per-year skips before loading the first page. That page uses a null skip, year 0
     * and page size 5, and passes false for swipe refresh, so no Loading state is emitted.
     */
    fun refreshTargets(targetId: String, flag: Boolean, filterData: String) {
        val query = pypRepo.getFilterQuery(flag, filterData)
        query?.let {
            filterQuery.value = query!!
        } ?: kotlin.run {
            filterQuery.value = ""
        }
        yearSkipMap.clear()
        getIndividualYearTargetsList(
            targetId,
            query,
            null,
            0,
            5,
            false
        )
    }

    /**
     * Runs synchronously on the caller's thread, so it has to be called from the main thread to
     * use value assignment.
     */
    fun loadTargetSuperGroups(flag: Boolean, languageId: Int) {
        superGroupTargets.value = pypRepo.getTargetSuperGroups(flag, languageId)
    }

    fun getYearCount() = pypRepo.getYearCount()

    fun submitFeedback(feedbackRequestParams: FeedbackRequestParams) {

        // The work runs on the io scheduler, and results are observed on the main thread so the
        // value assignments in the emit helpers are allowed there.
        feedbackRepo.getFeedbacks(feedbackRequestParams)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { feedbacks ->
                    emitFeedbacks(feedbacks)
                },
                { e ->
                    emitError(e)
                }
            )

    }

    private fun emitFeedbacks(feedbacks: Feedbacks) {
        feedbackResult.value = feedbacks
    }

    private fun emitError(e: Throwable) {
        feedbackResult.value = e
    }

    /**
     * Makes the same year-targets call as the list loader but with the sixth argument true. It
     * emits Loading first and sends its result to filtersResult instead of yearTargetsResult.
     */
    fun getFilters(targetId: String) {
        viewModelScope.launch {
            try {
                filtersResult.value = RequestResult.Loading("Loading")
                val response = pypRepo.getYearTargets(
                    targetId,
                    null,
                    null,
                    0,
                    5,
                    true,
                    false
                )
                filtersResult.value = RequestResult.Success(response)
            } catch (exception: Exception) {
                exception.printStackTrace()
                filtersResult.value = RequestResult.Error(exception)
            }
        }
    }

    /**
     * No Loading state is emitted here; observers get only Success or Error.
     */
    fun getIndividualSuperGroupTargets(tsgId: String) {
        viewModelScope.launch {
            try {
                val response = pypRepo.getIndividualSuperGroupTargets(tsgId)
                superGroupResult.value = RequestResult.Success(response)
            } catch (exception: Exception) {
                exception.printStackTrace()
                superGroupResult.value = RequestResult.Error(exception)
            }
        }
    }

    fun getIndividualYearTargetsList(
        targetId: String,
        query: String?,
        skip: Int?,
        year: Int,
        pageSize: Int,
        isSwipeRefresh: Boolean?,
    ) {
        viewModelScope.launch {
            try {
                // Loading is posted only when the flag is true, so paging loads with false or null
                // reach observers only as Success or Error.
                if (isSwipeRefresh == true) {
                    yearTargetsResult.value = RequestResult.Loading("Loading")
                }
                val response = pypRepo.getYearTargets(
                    targetId,
                    query,
                    skip,
                    year,
                    pageSize,
                    false,
                    isSwipeRefresh
                )
                yearTargetsResult.value = RequestResult.Success(response)
            } catch (exception: Exception) {
                exception.printStackTrace()
                yearTargetsResult.value = RequestResult.Error(exception)
            }
        }
    }

    /**
     * The year card's loader: year comes before skip here. A card without a year has no list to
     * load.
     */
    fun fetchIndividualYearTargets(
        targetId: String,
        query: String?,
        year: Int?,
        skip: Int?,
        pageSize: Int,
        isSwipeRefresh: Boolean?,
    ) {
        // A null year returns without a request; for example, year null with skip 10 does nothing,
        // while year 2020 with skip 10 loads that page.
        year ?: return
        getIndividualYearTargetsList(targetId, query, skip, year, pageSize, isSwipeRefresh)
    }

    fun getLang(
        type: String,
        Rid: String
    ) {
        viewModelScope.launch {
            try {
                // Loading is posted before the request, so observers see it even if the call fails
                // at once.
                langResult.value = RequestResult.Loading("Loading")
                val response = pypRepo.getLanguages(type, Rid)

                langResult.value = RequestResult.Success(response)
            } catch (exception: Exception) {
                exception.printStackTrace()
                langResult.value = RequestResult.Error(exception)
            }
        }
    }

    // Reloads only when a year was stored and its skip is not 0
    fun getOnResumeIndividualYear(
        targetId: String,
        rid: String?,
        index: Int,
        isSwipeRefresh: Boolean?
    ) {
        // Reloads when a year is stored and skip is not 0. For example, setYearAndSkip(2019, 10)
        // reloads, (2019, 0) does nothing, and (2019, null) reloads with a null skip. The reload
        // fetches a single item with the last flag true.
        if (selectedYear != -1 && (skip == null || skip != 0)) {
            viewModelScope.launch {
                try {
                    val response =
                        pypRepo.getOnResumeYearTargets(
                            targetId,
                            rid,
                            skip,
                            selectedYear,
                            1,
                            false,
                            isSwipeRefresh,
                            true
                        )
                    yearTargetsResult.value = RequestResult.Success(response)
                    // The stored year and skip are reset only on success, so after a failure the
                    // next resume tries again with the same values.
                    selectedYear = -1
                    skip = 0
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    yearTargetsResult.value = RequestResult.Error(exception)
                }
            }
        }
    }

    /**
     * Same Loading, Success and Error sequence as the language loader, but sent to pdfResult.
     */
    fun getPDFfromResourceId(type: String, Rid: String) {
        viewModelScope.launch {
            try {
                pdfResult.value = RequestResult.Loading("Loading")
                val response = pypRepo.getPdfFromResourceId(type, Rid)
                pdfResult.value = RequestResult.Success(response)
            } catch (exception: Exception) {
                exception.printStackTrace()
                pdfResult.value = RequestResult.Error(exception)
            }
        }
    }

    /**
     * Unlike the other loaders, failures here are posted without printing the stack trace.
     */
    fun getTerms() {
        viewModelScope.launch {
            try {
                val response = pypRepo.getTerms()
                termsResult.value = RequestResult.Success(response)
            } catch (exception: Exception) {
                termsResult.value = RequestResult.Error(exception)
            }
        }
    }

    fun getPreviousYearPaperData() {
        viewModelScope.launch {
            try {
                val response = pypRepo.getPreviousYearPaperData()
                paperDataResult.value = RequestResult.Success(response)
            } catch (exception: Exception) {
                exception.printStackTrace()
                paperDataResult.value = RequestResult.Error(exception)
            }
        }
    }

    fun getYearSkip(year: Int?): Int {
        // Returns the stored skip, or 0 when none is stored for that year. For example, after
        // putYearSkip(2020, 15), getYearSkip(2020) gives 15 and getYearSkip(2021) gives 0. A null
        // year is a valid HashMap key.
        return if (yearSkipMap.containsKey(year) && yearSkipMap[year] != null) {
            yearSkipMap[year]!!
        } else {
            0
        }
    }

    /**
     * A later call for the same year overwrites the earlier skip.
     */
    fun putYearSkip(year: Int?, skip: Int) {
        yearSkipMap[year] = skip
    }

    /**
     * Stores the state that getOnResumeIndividualYear and getTestDetails read later; neither
     * method runs a request until a year other than -1 is set here.
     */
    override fun setYearAndSkip(year: Int, skip: Int?) {
        this.skip = skip
        selectedYear = year
    }

    override fun setSelectedTargetIdValue(targetId: String?) {
        selectedTargetId = targetId
    }


    fun getTestDetails() {
        // Both a non-empty target id and a selected year are required. For example, target "x"
        // with year -1 does nothing.
        if (!selectedTargetId.isNullOrEmpty() && selectedYear != -1) {
            viewModelScope.launch {
                try {
                    val searchedTerm = selectedTargetId!!
                    val response = pypRepo.getTestDetails(
                        searchedTerm,
                        selectedYear
                    )
                    testDetailsResult.value = RequestResult.Success(response)
                    // The selection is cleared in both branches, so each stored selection triggers
                    // at most one details request.
                    selectedTargetId = ""
                    selectedYear = -1
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    testDetailsResult.value = RequestResult.Error(exception)
                    selectedTargetId = ""
                    selectedYear = -1
                }
            }
        }
    }

    fun getTargetList(query: String, count: Int) {
        viewModelScope.launch {
            try {
                val response = pypRepo.getTargetList(query, count)
                testListResult.value = RequestResult.Success(response)
                // The query is saved under "pyp" only after the list request succeeds, so a failed
                // search is not recorded.
                pypRepo.saveSearchQuery(query, "pyp")
            } catch (exception: Exception) {
                exception.printStackTrace()
                testListResult.value = RequestResult.Error(exception)
            }
        }
    }

    /**
     * Sends its result to testDetailsResult, not testListResult, so it shares that stream with the
     * details and unlock loaders.
     */
    fun getTestList(query: String, updateShownTestsCount: Int) {
        viewModelScope.launch {
            try {
                val response = pypRepo.getTestList(query, updateShownTestsCount)
                testDetailsResult.value = RequestResult.Success(response)
            } catch (exception: Exception) {
                exception.printStackTrace()
                testDetailsResult.value = RequestResult.Error(exception)
            }
        }
    }

    // Failures are ignored and leave the title unchanged
    fun getToolbarTitle(targetId: String) {
        viewModelScope.launch {
            try {
                val response = pypRepo.getExamOverview(targetId)
                // A missing data, overview or title ends the coroutine without touching
                // toolbarTitle.
                val title = response.data?.overView?.title ?: return@launch
                toolbarTitle.value = title
            } catch (exception: Exception) {
            }
        }
    }

    fun getUnlockState(searchedTerm: String) {
        viewModelScope.launch {
            try {
                // Always passes 0 and true with the search term and sends the outcome to
                // testDetailsResult, not unlockResult.
                val response = pypRepo.getTestsUnlockState(searchedTerm, 0, true)
                testDetailsResult.value = RequestResult.Success(response)
            } catch (exception: Exception) {
                exception.printStackTrace()
                testDetailsResult.value = RequestResult.Error(exception)
            }
        }
    }

    /**
     * Cancels the job if one is set and then posts Loading to unlockResult whether or not anything
     * was cancelled.
     */
    fun cancelJob() {
        job?.cancel()
        unlockResult.value = RequestResult.Loading("Loading")
    }

}
