/*
 * Loads the reattempt-practice list from `PracticeRepository` in `viewModelScope` and publishes
 * Loading, then Success or Error, through `reattemptResult`. The screen should call
 * `getReattemptPracticeScreenData` first, because it inserts a pass-title row and a reattempt CTA
 * row into the list and records the filter row's index and its items. Filter choices are kept per
 * question state in `filterSelections`, and the pass chosen through `PassSelectListener` is
 * exposed as `selectedPass`.
 */
package app.practice.reattempt

import android.content.res.Resources
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.live.lesson.SingleLiveEvent
import app.mocktest.listeners.PassSelectListener
import app.passes.PassNoticeHelper
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestionState
import com.dornerio.tbapp.models.events.UserPassDetailsData
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.practice.models.FilterData
import com.dornerio.tbapp.models.practice.models.ReattemptScore
import com.dornerio.tbapp.models.viewType.PassPageTitle
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.PracticeRepository
import kotlinx.coroutines.launch

class ReattemptPracticeViewModel(
    private val resources: Resources
) : ViewModel(), PassSelectListener {
    val repository = PracticeRepository(resources)
    val reattemptResult = MutableLiveData<RequestResult<Any>>()
    private val selectedPassData = MutableLiveData<TBPass>()
    val selectedPass: LiveData<TBPass>
        get() = selectedPassData
    /**
     * Starts at 0 and is updated to the filter row index after each load.
     */
    private val selectedPositionLiveData = MutableLiveData<Int>(0)
    val selectedPositionData: LiveData<Int>
        get() = selectedPositionLiveData

    val practiceQuestions = SingleLiveEvent<CytaNoQuestion>()

    var filterList = arrayListOf<FilterData>()

    val selectedFilterEvent = SingleLiveEvent<FilterData>()

    val filterSelections = HashMap<CytaNoQuestionState, FilterData>()

    val refreshEvent = SingleLiveEvent<Unit>()

    fun getReattemptPracticeScreenData(cytaNoNewBundle: CytaNoNewBundle) {
        viewModelScope.launch {
            try {
                reattemptResult.value = RequestResult.Loading("Loading...")
                // Any exception is caught below, including a failed cast or a missing score item,
                // and it is posted as `RequestResult.Error`.
                val data: ArrayList<Any> = repository.fetchPracticeList(cytaNoNewBundle) as ArrayList<Any>
                var scoreIndex = -1
                val isSuper = cytaNoNewBundle.isSuper
                val passDetails = repository.fetchPassDetails() as UserPassDetailsData?
                val passPageTitle = repository.fetchPassPageTitle() as PassPageTitle?
                for ((index, obj) in data.withIndex()) {
                    // Finds the first `ReattemptScore`. If there is none, `scoreIndex` stays -1,
                    // and `data[scoreIndex]` below throws into the catch.
                    if (obj !is ReattemptScore) continue
                    scoreIndex = index
                    break
                }
                // The pass title (if shown) and the reattempt CTA go right after the score item
                var reattemptIndex = scoreIndex + 1
                // The pass title is added only when pass details exist, the pass isn't expired, a
                // title exists and the bundle isn't super. Example: with the score at index 1, the
                // title goes to 2 and the CTA to 3; without a title, the CTA goes to 2.
                if (passDetails != null && !PassNoticeHelper.isPassExpired(passDetails) && passPageTitle != null && !isSuper) {
                    data.add(reattemptIndex++, passPageTitle)
                }
                // The CTA row pairs a label with the score item, so that row can read the score.
                data.add(reattemptIndex, Pair("Reattempt CTA", data[scoreIndex]))

                var filterIndex = -1
                // Searching after the insertions means `filterIndex` already counts the added
                // rows. A filter row is the first non-empty list whose first element is a
                // `FilterData`.
                for ((index, obj) in data.withIndex()) {
                    if (obj !is ArrayList<*>) continue
                    if (obj.isEmpty()) continue
                    val item = obj[0]
                    if (item !is FilterData) continue
                    filterIndex = index
                    break
                }
                // Without a filter row, position 2 is used
                filterIndex = if(filterIndex<0) 2 else filterIndex

                selectedPositionLiveData.value = filterIndex

                // If the index is out of range or that row isn't such a list, `filterList` becomes
                // empty.
                filterList = if(filterIndex in data.indices) {
                    (data[filterIndex] as? ArrayList<FilterData>) ?: arrayListOf()
                } else arrayListOf()

                reattemptResult.value = RequestResult.Success(data)
            } catch (e: Exception) {
                reattemptResult.value = RequestResult.Error(e)
            }
        }
    }

    fun hasSelectedFilter(): Boolean {
        // Returns true if any stored filter, one per question state, is marked selected. With no
        // selections it returns false.
        for (item in filterSelections) {
            if(item.value.isSelected) return true
        }
        return false
    }

    override fun onPassSelected(view: View, tbPass: TBPass) {
        selectedPassData.value = tbPass
    }

    fun selectFilter(filterData: FilterData) {
        // A later selection for the same `questionState` replaces the earlier one.
        filterSelections[filterData.questionState] = filterData
    }

}
