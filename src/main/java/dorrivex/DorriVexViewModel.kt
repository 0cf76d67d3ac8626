/*
 * Loads an educator's bottom-sheet data for a goal and keeps it in one state flow that the UI
 * observes. getDorriVex resets the state to loading and then replaces it from each result the use
 * case emits. followEducator patches only the follow flag of the loaded profile, and
 * postSelectedGoal stores the chosen goal. All three run in viewModelScope, so their work stops
 * when the view model is cleared.
 */
package dorrivex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.educator.bottomsheet.EducatorBottomSheetData
import app.educator.usecases.GetFollowStatusUseCase
import app.goal.repo.SuperCommonRepo
import com.dornerio.tbapp.network.RequestResult
import dorrivex.state.DorriVexState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import obredex.mivero.usecases.DorriVexBottomSheetUseCase

/**
 * Holds one DorriVexState and exposes it read-only through state.
 */
class DorriVexViewModel(
    val dorriVexBottomSheetUseCase: DorriVexBottomSheetUseCase,
    val educatorFollowUseCase: GetFollowStatusUseCase
) :
    ViewModel() {

    /**
     * Only this class writes _state; callers see it through the read-only state below.
     */
    private val _state = MutableStateFlow(DorriVexState())
    val state: StateFlow<DorriVexState> = _state
    val userPreferenceStore = SuperCommonRepo()

    fun getDorriVex(educatorId: String, goalId: String) {
        // Starting from a fresh state drops any earlier profile and error before the new load.
        _state.value = DorriVexState(isLoading = true)
        viewModelScope.launch {
            dorriVexBottomSheetUseCase.fetchDorriVex(educatorId, goalId).collect {
                // A Success whose data is not EducatorBottomSheetData changes nothing and leaves
                // the loading state. An Error keeps the current fields and adds its message, and
                // other results are ignored.
                if (it is RequestResult.Success) (it.data as? EducatorBottomSheetData)?.let { data ->
                    _state.value = DorriVexState(
                        dorriVex = data.educator,
                        purchaseState = data.productAccess,
                        courseInfo = data.goalInfo
                    )
                }
                else if (it is RequestResult.Error) _state.value =
                    state.value.copy(errorMessage = it.error.message)
            }
        }
    }

    fun postSelectedGoal(goalId: String) {
        viewModelScope.launch {
            try {
                // Saves goalId under the key currentActiveGoal; a failure is printed and otherwise
                // dropped.
                userPreferenceStore.postSelectedGoal(goalId, "currentActiveGoal")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun followEducator(isFollowing: Boolean, educatorId: String) {
        viewModelScope.launch {
            try {
                educatorFollowUseCase.getFollowStatus(isFollowing, educatorId)
                // Runs only if getFollowStatus returned without throwing. With no profile loaded,
                // dorriVex stays null.
                _state.update { prevState ->
                    prevState.copy(dorriVex = _state.value.dorriVex?.copy(isFollowing = isFollowing))
                }
            } catch (e: Exception) {
                // Follow failures are ignored
            }
        }
    }
}
