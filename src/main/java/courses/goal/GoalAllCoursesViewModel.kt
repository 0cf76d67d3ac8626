/*
 * Holds one goal's course list as a state flow and sends goal-related posts through
 * SuperCommonRepo. getAllCoursesPageData maps the use case's RequestResult onto CoursesUiState,
 * starting from Loading. The two post methods run in viewModelScope and only print failures, so
 * callers get no error signal. fetchGoalTitle builds a new use case over a new AlnoLiaPageRepo on
 * every call.
 */
package courses.goal

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.goal.page.CoursesUiState
import app.goal.repo.AlnoLiaPageRepo
import app.goal.repo.SuperCommonRepo
import usecases.GetAllCoursesUseCase
import app.dradato.usecases.GetGoalTitleUseCase
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class GoalAllCoursesViewModel(val getAllCoursesUseCase: GetAllCoursesUseCase) : ViewModel() {
    private val _coursesFlow = MutableStateFlow<CoursesUiState>(CoursesUiState.Loading)
    /**
     * This exposes the same mutable flow object as the private field, so collectors and writers
     * share one value.
     */
    val coursesFlow = _coursesFlow
    val isLoading = MutableLiveData(false)
    val leadRepository = SuperCommonRepo()
    var goalTitle : String = ""

    fun postSelectedGoal(goalId: String) {
        viewModelScope.launch {
            try {
                // The second argument is a fixed label string; any exception is caught and printed
                // inside the coroutine.
                leadRepository.postSelectedGoal(goalId, "currentActiveGoal")
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }
    }


    fun getAllCoursesPageData(goalId: String) {
        viewModelScope.launch {
            // Each RequestResult case maps one-to-one onto the CoursesUiState of the same kind,
            // and the new state replaces the previous value.
            when (val result = getAllCoursesUseCase(goalId)) {
                is RequestResult.Loading -> coursesFlow.value = CoursesUiState.Loading
                is RequestResult.Success -> coursesFlow.value = CoursesUiState.Data(result.data)
                is RequestResult.Error -> coursesFlow.value = CoursesUiState.Error(result.error)
            }
        }
    }

    suspend fun fetchGoalTitle(goalId: String): String {
        // A suspend function, so it must be called from a coroutine.
        return GetGoalTitleUseCase(AlnoLiaPageRepo()).fetchGoalTitle(goalId)
    }
    fun  postJoinGoalLead(goalId: String){
        viewModelScope.launch {
            try{
                leadRepository.postJoinGoalLead(goalId)
            }catch(e:Exception){
                e.printStackTrace()
            }
        }
    }
}
