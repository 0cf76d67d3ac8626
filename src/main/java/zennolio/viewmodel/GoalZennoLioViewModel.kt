package zennolio.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.goal.repo.SuperCommonRepo
import app.goal.repo.AlnoLiaPageRepo
import app.dradato.usecases.GetGoalTitleUseCase
import com.dornerio.tbapp.network.RequestResult
import goal.drariro.GoalZennoLioUiState
import goal.studynotes.usecase.GetGoalZennoLioUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class GoalZennoLioViewModel(val getGoaLZennoLioUseCase: GetGoalZennoLioUseCase) : ViewModel() {

    /**
     * The state is Loading until getGoalZennoLio posts a result.
     */
    private val mutableState =
        MutableStateFlow<GoalZennoLioUiState>(GoalZennoLioUiState.Loading)
    val state: MutableStateFlow<GoalZennoLioUiState> = mutableState
    val joinSuccess = MutableLiveData(false)
    val goalLeadRepository = SuperCommonRepo()
    var goalTitle: String = ""

    fun postSelectedGoal(goalId: String) {
        viewModelScope.launch {
            try {
                // Failures are only printed. The state and the caller see nothing.
                goalLeadRepository.postSelectedGoal(goalId, "currentActiveGoal")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getGoalZennoLio(goalId: String) {
        viewModelScope.launch {
            // Each RequestResult variant maps to its matching UI state. A Loading result puts the
            // screen back into Loading.
            when (val result = getGoaLZennoLioUseCase(goalId = goalId)) {
                is RequestResult.Success -> {
                    mutableState.value = GoalZennoLioUiState.Data(goalZennoLioPageModel = result.data)
                }

                is RequestResult.Error -> {
                    mutableState.value = GoalZennoLioUiState.Error(error = result.error)
                }

                is RequestResult.Loading -> {
                    mutableState.value = GoalZennoLioUiState.Loading
                }
            }
        }
    }

    /**
     * Unlike the post methods, this one lets exceptions reach the caller. It builds a new use case
     * and repo on each call.
     */
    suspend fun fetchGoalName(goalId: String): String {
        return GetGoalTitleUseCase(AlnoLiaPageRepo()).fetchGoalTitle(
            goalId = goalId
        )
    }

    fun postJoinGoalLead(goalId: String) {
        viewModelScope.launch {
            try {
                // Errors are only printed, as in postSelectedGoal.
                goalLeadRepository.postJoinGoalLead(goalId = goalId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Set when the student taps a note that is locked behind the goal's subscription. */
    val lockedNoteClicked = MutableLiveData(false)

    /**
     * A locked note asks the student to join the goal: the join sheet opens (through joinSuccess,
     * which the notes fragment observes) and the join lead is posted.
     */
    fun onLockedNoteClicked(goalId: String) {
        joinSuccess.value = true
        postJoinGoalLead(goalId)
    }
}
