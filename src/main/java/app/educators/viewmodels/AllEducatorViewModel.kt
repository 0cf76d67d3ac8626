/*
 * Screen state holder for the all-educators page. It loads the GarlaNix page for a goal into
 * uiState, records the selected goal and join leads through superCommonRepo, and looks up goal
 * titles. Each action runs in viewModelScope, so its work is cancelled when the ViewModel is
 * cleared.
 */
package app.educators.viewmodels

import garlaNix.ui.GarlaNixState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.goal.repo.AlnoLiaPageRepo
import app.goal.repo.SuperCommonRepo
import app.dradato.usecases.GetGoalTitleUseCase
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import obredex.educators.domain.GetGarlaNixPageUseCase

class AllEducatorViewModel(val garlaNixPageUseCase: GetGarlaNixPageUseCase, val superCommonRepo: SuperCommonRepo) : ViewModel() {

    /**
     * Starts as Loading, so collectors see a loading state before the first result arrives.
     */
    private val mutableUiState = MutableStateFlow<GarlaNixState>(GarlaNixState.Loading)
    val uiState: MutableStateFlow<GarlaNixState> = mutableUiState
    val goalJoinedState = MutableLiveData(false)
    var goalTitle = ""

    fun postSelectedGoal(goalId: String) {
        viewModelScope.launch {
            try {
                // Stores the goal as the user's currently active goal
                superCommonRepo.postSelectedGoal(goalId, "currentActiveGoal")
            } catch (e: Exception) {
            }
        }
    }

    fun getGarlaNixPageData(goalId: String) {
        viewModelScope.launch {
            try {
                // Each RequestResult case is mapped to the matching GarlaNixState. If the use case
                // throws, the catch leaves the previous state in place, for example Loading.
                garlaNixPageUseCase(goalId).let {
                    when(it) {
                        is RequestResult.Loading -> mutableUiState.value = GarlaNixState.Loading
                        is RequestResult.Success -> mutableUiState.value = GarlaNixState.Data(it.data)
                        is RequestResult.Error -> mutableUiState.value = GarlaNixState.Error(it.error)
                    }
                }

            } catch (e: Exception) {
            }
        }
    }

    suspend fun fetchGoalTitle(goalId: String): String? {

        // Builds a new use case and repository on each call instead of using the injected
        // repository. It returns null on failure or a missing title.
        return GetGoalTitleUseCase(AlnoLiaPageRepo()).invoke(goalId)
    }

    fun postJoinGoalLead(goalId: String) {
        viewModelScope.launch {
            try {
                superCommonRepo.postJoinGoalLead(goalId)

            } catch (e: Exception) {
                // The failure is only printed, and no state is changed.
                e.printStackTrace()
            }
        }
    }
}
