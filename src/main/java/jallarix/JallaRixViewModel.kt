/*
 * Loads a list of attempted tests through AttemptedTestRepository and publishes each state into
 * resultLiveData as Loading, Success or Error. loadJallaRix is the entry point. It posts Loading,
 * records in loadedGoalId whether the load was for a goal, and picks the goal or non-goal
 * repository call. Each fetch runs in viewModelScope and posts either the list or the caught
 * exception. loadMore reads the list back out of the held Success and appends the next page, so it
 * only works after a successful load, and it reuses loadedGoalId to make the same kind of request.
 */
package jallarix

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.network.RequestResult

import kotlinx.coroutines.launch

import app.repository.AttemptedTestRepository

class JallaRixViewModel(
    private val attemptedTestRepo: AttemptedTestRepository,
    val includeSectionTests: Boolean,
    val targetId: String
) : ViewModel() {

    /**
     * Only read by reloadForGoal.
     */
    private var testId: Long = 0
    val resultLiveData: MutableLiveData<RequestResult<Any?>> = MutableLiveData()

    /**
     * Counts 0 unless a Success is held. A null list
     * counts as 0.
     */
    private fun countSectionTests(): Long = ((resultLiveData.value as? RequestResult.Success<Any>)
        ?.data as List<*>?)?.count { it is TestSeriesSectionTest }?.toLong() ?: 0

    private fun postError(e: Exception) {
        resultLiveData.value = e?.let { RequestResult.Error(it) }
    }

    private fun postSuccess(tests: List<Any>) {
        resultLiveData.value = tests?.let {
            RequestResult.Success(it)
        }
    }

    private fun fetchJallaRix(testId: Long) {
        viewModelScope.launch {
            try {
                val jallaRix =
                    attemptedTestRepo.getJallaRix(testId, includeSectionTests, targetId)
                postSuccess(jallaRix)
            } catch (e: Exception) {
                postError(e)
            }
        }
    }

    private fun fetchJallaRixByGoalId(testId: Long, goalId: String) {
        viewModelScope.launch {
            try {
                val jallaRix = attemptedTestRepo.getJallaRixByGoalId(testId, goalId)
                postSuccess(jallaRix)
            } catch (e: Exception) {
                postError(e)
            }
        }
    }

    fun loadJallaRix(testId: Long, goalId: String, isGoalExist: Boolean) {
        resultLiveData.value = RequestResult.Loading("")
        // Set before the fetch starts, so a loadMore made while this fetch is still running
        // already uses the same kind of request.
        loadedGoalId = if (isGoalExist) goalId else null
        if (isGoalExist) {
            fetchJallaRixByGoalId(testId, goalId)
        } else {
            fetchJallaRix(testId)
        }
    }

    fun reloadForGoal(isGoalExist: Boolean, goalId: String) {
        loadJallaRix(testId, goalId, isGoalExist)
    }

    fun refresh() {
        fetchJallaRix(countSectionTests())
    }

    /** The goal of the last load, or null when it was not for a goal. */
    private var loadedGoalId: String? = null

    /**
     * Fetches the page after the tests already held and posts them with that page appended. Does
     * nothing until a first page is held; an empty page leaves the list as it is.
     */
    fun loadMore() {
        // Loading, Error or an empty value returns here, so paging does nothing while a load is
        // running or after a failure.
        val loaded = ((resultLiveData.value as? RequestResult.Success<*>)?.data as? List<*>)
            ?.filterNotNull() ?: return
        // Copied before launching, so a later load with another goal does not change which request
        // this page uses.
        val goalId = loadedGoalId
        viewModelScope.launch {
            try {
                // For example, 20 held tests give offset 20, passed in the id position; a page of
                // 10 then posts a list of 30.
                val offset = loaded.size.toLong()
                val nextPage = if (goalId != null) {
                    attemptedTestRepo.getJallaRixByGoalId(offset, goalId)
                } else {
                    attemptedTestRepo.getJallaRix(offset, includeSectionTests, targetId)
                }
                if (nextPage.isNotEmpty()) {
                    // Built from the snapshot taken before launch, so any list posted in the
                    // meantime is replaced by loaded plus this page.
                    postSuccess(loaded + nextPage)
                }
            } catch (e: Exception) {
                // An error replaces the held list, so later loadMore calls return early until a
                // new load succeeds.
                postError(e)
            }
        }
    }
}
