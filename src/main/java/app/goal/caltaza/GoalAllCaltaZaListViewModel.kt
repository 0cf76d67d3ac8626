package app.goal.caltaza

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.ClassRepository
import app.goal.repo.AlnoLiaPageRepo
import app.goal.repo.SuperCommonRepo
import pelnolor.GetGoalCaltaZaListUseCase
import app.caltaza.allseries.AllCaltaZaState
import app.dradato.usecases.GetGoalTitleUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.base.BaseViewModel

class GoalAllCaltaZaListViewModel(
    val getAllCaltaZaUseCase: GetGoalCaltaZaListUseCase
) : BaseViewModel(ClassRepository()) {
    /**
     * Starts in LoadingState so observers see loading before the first fetch completes.
     */
    private val _uiState: MutableStateFlow<AllCaltaZaState> =
        MutableStateFlow(AllCaltaZaState.LoadingState)

    val uiState: MutableStateFlow<AllCaltaZaState> = _uiState
    val joinState: MutableLiveData<Boolean> = MutableLiveData(false)
    val caltaZaRepo = SuperCommonRepo()
    var goalTitle = ""

    fun getAllCaltaZaPageData(goalId: String){
        viewModelScope.launch {
            // Each result, including Loading, replaces the whole UI state; an Error keeps no
            // earlier loaded data.
            when(val response = getAllCaltaZaUseCase(goalId)){
                is RequestResult.Loading-> uiState.value = AllCaltaZaState.LoadingState
                is RequestResult.Success-> uiState.value = AllCaltaZaState.Data(response.data)
                is RequestResult.Error -> uiState.value = AllCaltaZaState.Error(response.error)
            }
        }
    }

    /**
     * Fetch Goal title
     */
    suspend fun fetchGoalTitle(goalId: String): String {
        // A new repository and use case are built on every call; the title is returned, not stored
        // in goalTitle.
        val repo = AlnoLiaPageRepo()
        val useCase = GetGoalTitleUseCase(repo)
        return useCase(goalId) ?: ""
    }

    /**
     * Post join goal Lead
     */
    fun postJoinGoalLead(goalId: String) {
        viewModelScope.launch {
            try {
                caltaZaRepo.postJoinGoalLead(goalId)
            }catch (e: Exception){
                // Failures are only printed; joinState and uiState stay unchanged.
                e.printStackTrace()
            }
        }
    }

    /**
     * Post selected goal
     */
    fun postSelectedGoal(goalId: String) {
        // Same handling as the join lead: errors are printed and dropped.
        viewModelScope.launch {
            try {
                caltaZaRepo.postSelectedGoal(goalId , "currentActiveGoal")
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }
}
