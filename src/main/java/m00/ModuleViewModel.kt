package m00

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.api.MasterclassItemListener
import app.utils.MasterSeriesUtils
import com.dornerio.tbapp.models.masterclassmodule.ViewMoreModel
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroupModel
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel
import com.dornerio.tbapp.network.NetworkModule
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.MasterclassRepo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import reminder.ReminderToast
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The masterclass categories (super groups) of the student's goal and the lessons of the selected
 * one, shown a page at a time with a view-more row while more remain. A reminder tapped on a
 * lesson is set on the server and handed back through lessonSelectedResult.
 */
class ModuleViewModel(private val isSkillCourse: Boolean) : ViewModel(), MasterclassItemListener {

    /** The masterclass categories of a goal and the lessons of one of them. */
    private interface MasterclassGroupApi {
        @GET("api/v1/mclass-super-groups")
        suspend fun getSuperGroups(@Query("goalId") goalId: String): MCSuperGroupModel

        @GET("api/v1/mclass-super-groups/lessons")
        suspend fun getGroupLessons(
            @Query("superGroupId") superGroupId: String,
            @Query("forYou") forYou: Boolean
        ): LessonsModel
    }

    private val api: MasterclassGroupApi by lazy {
        NetworkModule.instance.getRetrofit().create(MasterclassGroupApi::class.java)
    }
    private val repository = MasterclassRepo()

    val superGroupsResult = MutableLiveData<RequestResult<List<MCSuperGroup>>>()
    val selectedSuperGroupResult = MutableLiveData<MCSuperGroup>()
    val lessonsResult = MutableLiveData<RequestResult<List<Any>>>()
    val lessonSelectedResult = MutableLiveData<RequestResult<Lesson?>>()

    private var superGroupId: String? = null
    private var lessons: List<Lesson> = emptyList()
    private var shownCount = PAGE_SIZE
    private var lessonsJob: Job? = null

    /** The goal's categories; skill courses list the skill goal's. */
    fun loadSuperGroups(isSkillCourse: Boolean) {
        val goalId = if (isSkillCourse) MySharedPreferences.getSelectedGoalId() else MySharedPreferences.getPrimaryGoalId()
        viewModelScope.launch {
            superGroupsResult.value = RequestResult.Loading(emptyList())
            try {
                val groups = api.getSuperGroups(goalId.orEmpty()).data?.superGroups.orEmpty()
                superGroupsResult.value = RequestResult.Success(groups)
            } catch (e: Exception) {
                superGroupsResult.value = RequestResult.Error(e)
            }
        }
    }

    /** Loads the lessons of the category [id]; null loads the current category again. */
    fun selectSupergroup(id: String?) {
        val groupId = id ?: superGroupId ?: return
        superGroupId = groupId
        shownCount = PAGE_SIZE
        lessonsJob?.cancel()
        lessonsJob = viewModelScope.launch {
            lessonsResult.value = RequestResult.Loading(emptyList())
            try {
                val response = api.getGroupLessons(groupId, false)
                lessons = response.details.lessons.onEach {
                    it.curTime = response.curTime
                    it.isSkillCourse = isSkillCourse
                }
                lessonsResult.value = RequestResult.Success(shownItems())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                lessonsResult.value = RequestResult.Error(e)
            }
        }
    }

    /** Shows the next page of the category's lessons. */
    fun onViewMoreClicked() {
        shownCount += PAGE_SIZE
        lessonsResult.value = RequestResult.Success(shownItems())
    }

    /**
     * A lesson whose reminder was just set or cleared: a set reminder is confirmed to the student,
     * and the list shows the lesson's new state.
     */
    fun selectLesson(context: Context, lesson: Lesson) {
        if (lesson.reminderFlag) {
            ReminderToast().show(context, context.getString(com.dornerio.tbapp.resource_module.R.string.reminder_set), null)
        }
        lessons = lessons.map { if (it._id == lesson._id) lesson else it }
        lessonsResult.value = RequestResult.Success(shownItems())
    }

    private fun shownItems(): List<Any> {
        val items = mutableListOf<Any>()
        items.addAll(lessons.take(shownCount))
        if (lessons.size > shownCount) {
            items.add(ViewMoreModel(com.dornerio.tbapp.resource_module.R.string.view_more, superGroupId, null, null))
        }
        return items
    }

    override fun onRemind(item: Lesson) {
        viewModelScope.launch {
            lessonSelectedResult.value = RequestResult.Loading(item)
            val params = MasterSeriesUtils.toRequestBody(
                MasterSeriesUtils.buildChildPayload(item._id ?: "", item.mcSeriesId ?: "")
            )
            try {
                val result = repository.remindMe(params)
                item.reminderFlag = result.success && result.details.reminderFlag
                lessonSelectedResult.value = RequestResult.Success(item)
            } catch (e: Exception) {
                lessonSelectedResult.value = RequestResult.Error(e)
            }
        }
    }

    override fun onSuperGroupClicked(item: MCSuperGroup, position: Int) {
        selectedSuperGroupResult.value = item
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
