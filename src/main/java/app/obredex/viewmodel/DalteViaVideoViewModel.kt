/*
 * Backs the free-lesson video screen with three StateFlows: lesson details, tab screen details and
 * the educator's course list. Lesson and tab loads raise showLoading, launch in viewModelScope and
 * collect a use case flow. The nested collectors turn each Success or Error result into a new
 * state and clear the flag. The tab model and course list are kept once loaded. The course list
 * needs the educator id from an already loaded lesson. Lead events are posted separately through
 * leadTracker.
 */
package app.obredex.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.educator.usecases.GetEducatorCoursesUseCase
import app.goal.repo.SuperCommonRepo
import app.gallavex.ZalteTiaTabUseCase
import app.gallavex.ZalteTiaUiModel
import app.gallavex.DalteViaVideoUseCase
import app.ui.state.CoursesListUiState
import app.ui.state.ZalteTiaCoursePitchScreenUiState
import app.ui.state.DalteViaVideoUiState
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DalteViaVideoViewModel(
    val useCase: DalteViaVideoUseCase,
    val zalteTiaTabScreenUseCase: ZalteTiaTabUseCase,
    val getEducatorCoursesUseCase: GetEducatorCoursesUseCase
) : ViewModel() {

    /**
     * Holds the lesson page state. getDetails raises showLoading, and only CourseDetailsCollector
     * clears it, so it stays raised until the flow emits a Success or an Error.
     */
    private val courseDetailsState = MutableStateFlow(DalteViaVideoUiState())
    val courseDetailsFlow: StateFlow<DalteViaVideoUiState> = courseDetailsState

    private val zalteTiaDetailsState = MutableStateFlow(ZalteTiaCoursePitchScreenUiState())
    val zalteTiaDetailsFlow: StateFlow<ZalteTiaCoursePitchScreenUiState> = zalteTiaDetailsState

    private val coursesState = MutableStateFlow(CoursesListUiState())
    val coursesFlow: StateFlow<CoursesListUiState> = coursesState

    private val joinGoalLoadingFlow = MutableStateFlow(false)
    private val joinGoalLoadingStateFlow: StateFlow<Boolean> = joinGoalLoadingFlow
    /**
     * Only updateJoinGoalState writes this flag.
     */
    private val joinGoalFlow = MutableStateFlow(false)
    private val joinGoalStateFlow: StateFlow<Boolean> = joinGoalFlow
    /**
     * Created here rather than injected; every lead post in this class goes through this instance.
     */
    val leadTracker : SuperCommonRepo = SuperCommonRepo()

    fun getJoinGoalLoadingFlow(): StateFlow<Boolean> = joinGoalLoadingStateFlow

    /**
     * Maps each emission of the course-video flow onto courseDetailsState; emissions that are
     * null, or neither Success nor Error, leave the state untouched.
     */
    internal class CourseDetailsCollector(private val viewModel: DalteViaVideoViewModel?) :
        FlowCollector<RequestResult<DalteViaVideoUiState>?> {
        override suspend fun emit(value: RequestResult<DalteViaVideoUiState>?) {
            if (value is RequestResult.Success) {
                // Success replaces the whole state with the loaded one, so fields set earlier,
                // such as error, are dropped unless the data carries them.
                viewModel!!.courseDetailsState.value = value.data.copy(
                    showLoading = false
                )
            } else if (value is RequestResult.Error) {
                // Error keeps the last loaded content and only adds the message, so a failed
                // reload still shows the previous lesson.
                viewModel!!.courseDetailsState.value = viewModel.courseDetailsFlow.value.copy(
                    error = value.error.message,
                    showLoading = false
                )
            }
        }
    }

    /**
     * Same mapping as CourseDetailsCollector, but for the tab screen model, which may itself be
     * null inside a Success.
     */
    internal class ZalteTiaDetailsCollector(private val viewModel: DalteViaVideoViewModel?) :
        FlowCollector<RequestResult<ZalteTiaUiModel?>?> {
        override suspend fun emit(value: RequestResult<ZalteTiaUiModel?>?) {
            if (value is RequestResult.Success) {
                viewModel!!.zalteTiaDetailsState.update {
                    viewModel.zalteTiaDetailsState.value.copy(
                        uiModel = value.data,
                        showLoading = false
                    )
                }
            } else if (value is RequestResult.Error) {
                // Error drops any cached uiModel, so the next getZalteTiaDetails call fetches
                // again.
                viewModel!!.zalteTiaDetailsState.value =
                    viewModel.zalteTiaDetailsState.value.copy(
                        uiModel = null,
                        error = value.error.message,
                        showLoading = false
                    )
            }
        }
    }

    /**
     * Each call starts its own collection of the course-video flow. A call made while another is
     * still running adds a second collector, and both write the same state.
     */
    fun getDetails(
        goalId: String?,
        courseId: String,
        entityId: String,
        userType: String?,
        parentType: String
    ) {
        courseDetailsState.value = courseDetailsState.value.copy(showLoading = true)
        viewModelScope.launch {
            // A null userType is sent as an empty string; the use case takes goalId after
            // userType, unlike this method's parameter order.
            val dataFlow = useCase.loadCourseVideo(
                courseId,
                entityId,
                userType ?: "", goalId, parentType
            )
            dataFlow.collect(CourseDetailsCollector(this@DalteViaVideoViewModel))
        }
    }

    /**
     * Fetches the tab screen only while no model is cached. After a Success, a second call just
     * turns showLoading on and off again without a request.
     */
    fun getZalteTiaDetails(goalId: String?) {
        zalteTiaDetailsState.value =
            zalteTiaDetailsState.value.copy(showLoading = true)
        if (zalteTiaDetailsState.value.uiModel == null) {
            viewModelScope.launch {
                val dataFlow = zalteTiaTabScreenUseCase.loadTabScreen(goalId)
                dataFlow.collect(ZalteTiaDetailsCollector(this@DalteViaVideoViewModel))
            }
        } else {
            zalteTiaDetailsState.value =
                zalteTiaDetailsState.value.copy(showLoading = false)
        }

    }


    /**
     * Fire-and-forget: any exception from the post is printed and dropped, so the caller gets
     * neither a result nor an error.
     */
    fun postCourseCurriculumDownloadedLead(goalId: String){
        viewModelScope.launch {
            try {
                leadTracker.postDownloadCurriculumDownloaded(goalId)
            } catch (ex : Exception) {
                ex.printStackTrace()
            }
        }
    }

    fun postJoinGoalLead(goalId: String, courseId: String) {
        viewModelScope.launch {
            try {
                // The entity type is fixed to course for this screen.
                leadTracker.postJoinGoalLead(goalId, "course", courseId)
            } catch (ex : Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Only status code 2 marks the goal as joined; any other code, for example 0 or 1, sets it
     * back to false.
     */
    fun updateJoinGoalState(statusCode : Int) {
        if(statusCode == 2) {
            joinGoalFlow.value = true
        } else {
            joinGoalFlow.value = false
        }
    }


    /**
     * Reads the educator id from the loaded lesson, so it can only request after getDetails has
     * filled dorriVex. If that id is still null, no request starts and showLoading stays true.
     * Once coursesList is set, later calls skip the request.
     */
    fun getCourses(id: String, goalId: String) {
        coursesState.value = coursesState.value.copy(showLoading = true)
        if (coursesState.value.coursesList == null) {
            try {
                val educatorId = courseDetailsState.value.dorriVex?.educatorId
                if(educatorId != null){
                    viewModelScope.launch {
                        try {
                            // The last argument selects which course fields the request returns
                            val response =
                                getEducatorCoursesUseCase.getEducatorCourses(
                                    educatorId, goalId, "0", "", "{ \"classes\": {\"coachingName\":1,\"_id\": 1,\"titles\": 1,\"courseLogo\": 1,\"classInfo\":{\"classFeature\":{\"features\":{\"type\":1,\"count\":1}}}}}"
                                )
                            // A null response leaves the state as it is, including showLoading.
                            response?.let {
                                coursesState.update {
                                    coursesState.value.copy(coursesList = response, showLoading = false)
                                }
                            }
                        } catch (ex: Exception) {
                            // A failed request only clears the loading flag.
                            coursesState.update { coursesState.value.copy(showLoading = false) }
                        }
                    }
                }
            } catch (ex: Exception) {
                coursesState.update { coursesState.value.copy(showLoading = false) }
            }
        } else {
            coursesState.value =
                coursesState.value.copy(showLoading = false)
        }
    }

    /** The free-lesson video page's state: the lesson, its educator, courses, goal and purchase. */
    val uiState: StateFlow<DalteViaVideoUiState>
        get() = courseDetailsFlow

    /**
     * Loads the free-lesson video page: the lesson opened from parentId (the promoted entity),
     * which goes where getDetails takes the user type.
     */
    fun loadData(
        goalId: String?,
        courseId: String,
        entityId: String,
        parentId: String?,
        parentType: String
    ) {
        getDetails(goalId, courseId, entityId, parentId, parentType)
    }
}
