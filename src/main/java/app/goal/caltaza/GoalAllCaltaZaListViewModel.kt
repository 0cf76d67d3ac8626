/*
 * Backs a goal's series page: the page data comes from the injected use case into uiState, while a
 * separate list of the goal's live and upcoming classes is paged through seriesListData. Each new
 * load of the class list replaces what was shown and restarts at one page. loadMore and openLesson
 * rebuild the list from the lessons held in memory, while a super group click fetches a new set.
 * Join and goal-selection posts run in the background, and failures are only printed.
 */
package app.goal.caltaza

import android.content.Context
import androidx.lifecycle.LiveData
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
import app.network.api.MasterclassItemListener
import app.utils.MasterSeriesUtils
import com.dornerio.tbapp.models.bralara.postPurchase.SyriLinScreenHeading
import com.dornerio.tbapp.models.masterclassmodule.ViewMoreModel
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel
import com.dornerio.tbapp.repo.repositories.TestBookSelectRepo
import com.dornerio.tbapp.resource_module.R
import reminder.ReminderToast

class GoalAllCaltaZaListViewModel(
    val getAllCaltaZaUseCase: GetGoalCaltaZaListUseCase
) : BaseViewModel(ClassRepository()), MasterclassItemListener {
    private val _uiState: MutableStateFlow<AllCaltaZaState> =
        MutableStateFlow(AllCaltaZaState.LoadingState)

    /**
     * Exposes the same flow object as _uiState, so callers can also write to it;
     * getAllCaltaZaPageData sets it through this name.
     */
    val uiState: MutableStateFlow<AllCaltaZaState> = _uiState
    val joinState: MutableLiveData<Boolean> = MutableLiveData(false)
    val caltaZaRepo = SuperCommonRepo()
    var goalTitle = ""

    fun getAllCaltaZaPageData(goalId: String){
        viewModelScope.launch {
            // Each RequestResult case maps to the matching page state.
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
        // A new repo and use case are built on every call, and a null title from the use case
        // becomes an empty string.
        val repo = AlnoLiaPageRepo()
        val useCase = GetGoalTitleUseCase(repo)
        return useCase(goalId) ?: ""
    }

    /**
     * Post join goal Lead
     */
    fun postJoinGoalLead(goalId: String) {
        viewModelScope.launch {
            // Failures are printed and dropped, so the caller gets no sign that the lead was not
            // posted.
            try {
                caltaZaRepo.postJoinGoalLead(goalId)
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Post selected goal
     */
    fun postSelectedGoal(goalId: String) {
        viewModelScope.launch {
            try {
                // Sends the goal with the fixed value currentActiveGoal; as with the lead post,
                // errors are only printed.
                caltaZaRepo.postSelectedGoal(goalId , "currentActiveGoal")
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * The goal's live and upcoming classes that the page lists under its live series, shown a
     * page at a time with a view-more row while more remain. A reminder set on one of them comes
     * back through lessonData.
     */
    private val selectRepo = TestBookSelectRepo()
    private val seriesListData = MutableLiveData<RequestResult<List<Any>>>()
    private val lessonData = MutableLiveData<RequestResult<Lesson?>>()
    /**
     * Full list from the last fetch; paging only slices it.
     */
    private var lessons: List<Lesson> = emptyList()
    /**
     * Goal id carried by the view-more row; a super group load leaves it at the last goal.
     */
    private var listGoalId = ""
    /**
     * How many lessons shownItems includes.
     */
    private var shownCount = PAGE_SIZE

    fun getSeriesListData(): LiveData<RequestResult<List<Any>>> = seriesListData

    fun getLessonData(): LiveData<RequestResult<Lesson?>> = lessonData

    fun fetchSeriesList(goalId: String) {
        listGoalId = goalId
        loadLessons { selectRepo.cacheLazy.getLessons(goalId, "upcoming,live") }
    }

    private fun loadLessons(fetch: suspend () -> LessonsModel) {
        // Reset before launching, so every new list, including a super group one, starts at one
        // page.
        shownCount = PAGE_SIZE
        viewModelScope.launch {
            seriesListData.value = RequestResult.Loading(emptyList())
            try {
                val response = fetch()
                // onEach sets curTime in place and returns the same list, so every lesson carries
                // that response's curTime.
                lessons = response.details.lessons.onEach { it.curTime = response.curTime }
                seriesListData.value = RequestResult.Success(shownItems())
            } catch (e: Exception) {
                seriesListData.value = RequestResult.Error(e)
            }
        }
    }

    /** Shows the next page of the classes; nothing when all are shown. */
    fun loadMore() {
        // With 25 lessons, 10 are shown, then 20, then 25; after that shownCount is 30, and 25 <=
        // 30 stops further growth.
        if (lessons.size <= shownCount) return
        shownCount += PAGE_SIZE
        seriesListData.value = RequestResult.Success(shownItems())
    }

    /** No classes give an empty list, which the page shows as its empty state. */
    private fun shownItems(): List<Any> {
        if (lessons.isEmpty()) return emptyList()
        val items = mutableListOf<Any>()
        // The heading comes first, so a full page of 10 lessons is 11 items, or 12 with the
        // view-more row.
        items.add(SyriLinScreenHeading(R.string.daily_live_class))
        items.addAll(lessons.take(shownCount))
        if (lessons.size > shownCount) {
            items.add(ViewMoreModel(R.string.view_more, null, listGoalId, null))
        }
        return items
    }

    /**
     * A class whose reminder was just set or cleared: a set reminder is confirmed to the student,
     * and the list shows the class's new state.
     */
    fun openLesson(context: Context, lesson: Lesson) {
        if (lesson.reminderFlag) {
            ReminderToast().show(context, context.getString(R.string.reminder_set), null)
        }
        // Matching by _id swaps in the updated lesson object; an id not in the list leaves the
        // list unchanged.
        lessons = lessons.map { if (it._id == lesson._id) lesson else it }
        seriesListData.value = RequestResult.Success(shownItems())
    }

    override fun onRemind(item: Lesson) {
        viewModelScope.launch {
            // Loading carries the item being changed.
            lessonData.value = RequestResult.Loading(item)
            val params = MasterSeriesUtils.toRequestBody(
                MasterSeriesUtils.buildChildPayload(item._id ?: "", item.mcSeriesId ?: "")
            )
            try {
                // Casts the base repository to ClassRepository, the type this class passes to
                // BaseViewModel.
                val result = (repository as ClassRepository).remindMe(params)
                // The flag is on only when the call succeeds and the server reports it on. The
                // same item object is changed and then emitted.
                item.reminderFlag = result.success && result.details.reminderFlag
                lessonData.value = RequestResult.Success(item)
            } catch (e: Exception) {
                lessonData.value = RequestResult.Error(e)
            }
        }
    }

    /** A super group chip lists that group's classes instead. */
    override fun onSuperGroupClicked(item: MCSuperGroup, position: Int) {
        // A group without an id is ignored.
        val superGroupId = item._id ?: return
        // Goes through loadLessons, so the group's classes replace the goal's and restart at one
        // page, while listGoalId keeps the earlier goal.
        loadLessons { selectRepo.cacheLazy.getSuperGroupLessons(superGroupId, false) }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
