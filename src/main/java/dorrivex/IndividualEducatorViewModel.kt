/*
 * Holds one educator's screen state in a StateFlow and updates it from use-case calls launched in
 * viewModelScope. getIndividualEducator resets the state, then replaces or amends it as each
 * RequestResult arrives. onViewMoreCourses appends another page onto the courses already held, and
 * followEducator patches the follow flag. The click-event and goal-lead calls do not touch state.
 * onViewMoreCourses only extends an existing list, so courses must be loaded by
 * getIndividualEducator first.
 */
package dorrivex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.educator.usecases.GetEducatorCoursesUseCase
import app.educator.usecases.GetFollowStatusUseCase
import app.educator.usecases.GetIndividualEducatorUseCase
import app.goal.repo.SuperCommonRepo
import app.dradato.usecases.PostEntityEventUseCase
import com.dornerio.tbapp.network.RequestResult
import dorrivex.models.EducatorCourses
import app.educator.state.IndividualEducatorState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class IndividualEducatorViewModel(
    val getIndividualEducatorUseCase: GetIndividualEducatorUseCase,
    val getEducatorCoursesUseCase: GetEducatorCoursesUseCase,
    val educatorFollowUseCase: GetFollowStatusUseCase,
    val postEntityEventUseCase: PostEntityEventUseCase
): ViewModel() {

    private val _mutableState = MutableStateFlow(IndividualEducatorState())
    /**
     * Read-only view; every write goes through _mutableState.
     */
    val state : StateFlow<IndividualEducatorState> = _mutableState
    /**
     * Built here rather than passed in, so it cannot be replaced through the constructor.
     */
    val goalLeadUseCase = SuperCommonRepo()



    /**
     * skip is forwarded unchanged, together with fixed literal page and field-selection arguments.
     */
    fun onViewMoreCourses(id : String, goalId: String, skip:String) {
        viewModelScope.launch {
            val courses = getEducatorCoursesUseCase.getEducatorCourses(
                id,
                goalId,
                skip,
                "4",
                "{ \"classes\": {\"coachingName\":1,\"_id\": 1,\"titles\": 1,\"courseLogo\": 1,\"classInfo\":{\"classFeature\":{\"features\":{\"type\":1,\"count\":1}}}}}"
            )

            if (courses != null) {
                // Works on a copy so the current state's list is not mutated; with 4 held and 3
                // fetched, the new list has 7.
                val allCourses = _mutableState.value.educatorCourses?.courses?.toMutableList()
                allCourses?.addAll(courses)

                // Only append when courses were already loaded
                if (allCourses != null) {
                    _mutableState.update {
                        it.copy(
                            educatorCourses = EducatorCourses(allCourses)
                        )
                    }
                }
            }
        }
    }

    fun postEntityClickEvent(educatorId: String){
        viewModelScope.launch{
            postEntityEventUseCase(
                entityId = educatorId,
                eventType = "educator"
            )
        }
    }

    fun postJoinGoalLead(goalId: String,facultyId: String){
        viewModelScope.launch {
            try {
                // Failures are only printed and state is left as it was.
                goalLeadUseCase.postJoinGoalLead(goalId, "educator", facultyId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun followEducator(follow: Boolean,educatorId: String) {
        viewModelScope.launch {
            try {
                educatorFollowUseCase.getFollowStatus(
                    follow,
                    educatorId
                )
                // Reached only if the call above returns normally, so a thrown error leaves
                // isFollowing unchanged; a null dorriVex stays null.
                _mutableState.update {
                    it.copy(
                        dorriVex = _mutableState.value.dorriVex?.copy(isFollowing = follow)
                    )
                }
            }
            catch (exc : Exception){
            }
        }
    }

    fun getIndividualEducator(educatorId: String, goalId: String) {
        // Set synchronously, which drops previously loaded courses and errors before the request
        // starts.
        _mutableState.value = IndividualEducatorState(isLoading = true)

        viewModelScope.launch {
            // Success replaces the whole state with the returned data, while Error keeps the
            // current state and only adds the message, leaving isLoading as it was.
            getIndividualEducatorUseCase.getDorriVex(educatorId,goalId).collect {
                when (it) {
                    is RequestResult.Success -> _mutableState.value = it.data
                    is RequestResult.Error -> _mutableState.value =
                        state.value.copy(errorMessage = it.error.message)
                    is RequestResult.Loading -> _mutableState.update { state -> state.copy(isLoading = true) }
                }
            }
        }
    }
}
