/*
 * Loads a goal's test-series page through the injected use case and publishes the outcome as a
 * page state in a state flow, which starts in the loading state. Two other methods post the
 * selected goal and a join-goal lead through one shared repository, each in a coroutine tied to
 * the view model's scope. A suspend method looks up a goal title on demand.
 */
package goaltest

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.goal.repo.AlnoLiaPageRepo
import app.goal.repo.SuperCommonRepo
import goaltest.SelbeBexListUseCase
import model.GoalTestSeriesPageModel
import app.goal.testseries.SelbeBexPageState
import app.dradato.usecases.GetGoalTitleUseCase
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SelbeBexListViewModel(val getSelbeBexListUseCase: SelbeBexListUseCase) :
    ViewModel() {

    private val _state = MutableStateFlow<SelbeBexPageState>(SelbeBexPageState.LoadingState)
    val state: MutableStateFlow<SelbeBexPageState> = _state

    val loading = MutableLiveData<Boolean>(false)

    val repository = SuperCommonRepo()

    var goalTitle: String = ""

    fun postSelectedGoal(goalId:String){
            // Any exception is caught and only printed, so callers get no signal of success or
            // failure.
            viewModelScope.launch {
                try {
                    repository.postSelectedGoal(goalId, "currentActiveGoal" )

                }catch (e : Exception) {
                    e.printStackTrace()
                }
            }
    }

    fun getSelbeBexListPageData(goalId: String) {
        viewModelScope.launch {
            val result = getSelbeBexListUseCase.execute(goalId)
            // Each of the three result kinds maps to one page state; any other result leaves the
            // current state unchanged.
            if (result is RequestResult.Loading) {
                _state.value = SelbeBexPageState.LoadingState
            } else if (result is RequestResult.Success){
                _state.value = SelbeBexPageState.Success(result.data as GoalTestSeriesPageModel)
            } else if (result is RequestResult.Error){
                _state.value = SelbeBexPageState.ErrorState(result.error)
            }
        }
    }

    /**
     * Builds a new repo and use case on every call rather than using the shared repository, and
     * must be called from a coroutine.
     */
    suspend fun fetchGoalTitle(goalId: String?): String {
        val alnoLiaPageRepo = AlnoLiaPageRepo()
        val getGoalTitleUseCase = GetGoalTitleUseCase(alnoLiaPageRepo)
        return getGoalTitleUseCase.fetchGoalTitle(goalId)
    }

    fun postJoinGoalLead(goalId:String){
        viewModelScope.launch {
            try {
                repository.postJoinGoalLead(goalId)

            }catch (e : Exception) {
                e.printStackTrace()
            }
        }
    }
}
