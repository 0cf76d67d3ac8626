/*
 * Holds the state of a course detail screen and sends side requests for it. getDalteViaDetails
 * resets the state to loading, then rebuilds it from each result the use case's flow emits.
 * enrollCourse marks the course enrolled at once, then sets the flag from the repository's result.
 * The click, goal-lead and FAQ calls each run in viewModelScope and leave the screen state
 * unchanged.
 */
package app.daltevia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.goal.repo.SuperCommonRepo
import app.goal.repo.SuperDashboardRepo
import app.dradato.usecases.PostEntityEventUseCase
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import obredex.coursedetails.DalteViaPageUiModel
import obredex.mivero.state.DalteViaUiState
import obredex.mivero.usecases.GetDalteViaDetailsUseCase

class DalteViaViewModel(
    internal val useCase: GetDalteViaDetailsUseCase,
    private val galraVelDashboardRepo: SuperDashboardRepo,
    internal val postEntityEventUseCase: PostEntityEventUseCase
) : ViewModel() {
    /**
     * Only this class writes the state; uiState exposes the same flow as a read-only StateFlow.
     */
    private val mutableUiState = MutableStateFlow(DalteViaUiState())
    internal val uiState: StateFlow<DalteViaUiState> = mutableUiState

    /**
     * Unlike the two repositories passed in, this one is built here with no arguments.
     */
    internal val goalLeadRepo = SuperCommonRepo()

    /**
     * Callers set this flag through setEnrolling; no method of this class reads it.
     */
    private val mutableEnrolling = MutableStateFlow(false)
    internal val enrolling: StateFlow<Boolean> = mutableEnrolling

    internal fun setEnrolling(value: Boolean) {
        mutableEnrolling.value = value
    }
    internal fun postEntityClickEvent(educatorId: String) {
        viewModelScope.launch {
            postEntityEventUseCase(entityId = educatorId, eventType = "course")
        }
    }

    internal fun postJoinGoalLead(goalId: String, courseId: String) {
        viewModelScope.launch {
            try {
                goalLeadRepo.postJoinGoalLead(goalId, "course", courseId)
            } catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    internal fun postSuperFAQClicked(goalId: String) {
        viewModelScope.launch {
            try {
                // The mobile number is read from shared preferences each time the FAQ click is
                // sent.
                galraVelDashboardRepo.postFAQClickedLeadAPI(goalId, MySharedPreferences.getMobile())
            } catch(e: Exception) {
                e.printStackTrace()
            }
        }
    }

    internal fun enrollCourse(courseId: String) {
        // If details is still null, the safe call keeps it null, so enrolling before details load
        // changes nothing.
        mutableUiState.update {
            it.copy(details = it.details?.copy(isEnrolled = true))
        }

        viewModelScope.launch {
            // On failure the optimistic enrolled state is reverted
            galraVelDashboardRepo.enrollCourse(courseId).catch {
                mutableUiState.update {
                    it.copy(details = it.details?.copy(isEnrolled = false))
                }
            }.collect { result ->
                mutableUiState.update {
                    // Each emitted Boolean replaces the flag, so a result of false also undoes the
                    // optimistic true.
                    it.copy(details = it.details?.copy(isEnrolled = result))
                }
            }
        }
    }

    internal fun getDalteViaDetails(courseId: String, goalId: String) {
        // Replaces the whole state, so old details and any earlier error are cleared before the
        // new request.
        mutableUiState.value = DalteViaUiState(isLoading = true)
        viewModelScope.launch {
            useCase.getDalteViaDetails(courseId, goalId).collect { result ->
                when (result) {
                    is RequestResult.Success -> {
                        // A success builds a fresh state, dropping any earlier error message; data
                        // must be a DalteViaPageUiModel, or the cast throws.
                        mutableUiState.value = DalteViaUiState(details = result.data as DalteViaPageUiModel, isLoading = false)
                    }

                    is RequestResult.Loading ->
                        mutableUiState.update { it.copy(isLoading = true) }

                    is RequestResult.Error ->
                        mutableUiState.update {
                            // The message is added and loading ends; details keep their current
                            // value.
                            it.copy(errorMessage = result.error.message, isLoading = false)
                        }
                }
            }
        }
    }
}
