/*
 * Holds the state for one screen as LiveData, mostly wrapped in RequestResult, for landing data,
 * availability, the group list, group selection and per-lesson reminders. Most loaders launch in
 * viewModelScope and collect a repository flow: onStart sets Loading, catch sets Error and collect
 * sets Success. Paged live and upcoming lessons come from selectedSuperGroup through switchMap, so
 * any write to it, from a click or from selectFirstGroup, replaces the lesson stream. Reminder
 * changes go through setReminder, and analytics for a lesson are sent separately through
 * trackLessonUpdate.
 */
package app.galvevan

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.api.MasterclassItemListener
import app.galvevan.repository.GalveVanRepository
import app.utils.MasterSeriesUtils
import analytics.payment.LessonEventData
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.LessonReminderEvent
import com.dornerio.tbapp.models.masterclassmodule.GenericModel
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.galveVan.request.LandingScreenRequest
import com.dornerio.tbapp.models.galveVan.request.SelectGroupRequest
import com.dornerio.tbapp.models.galveVan.response.Group
import com.dornerio.tbapp.network.RequestResult
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Implements MasterclassItemListener, so list rows can report super group clicks and reminder taps
 * straight to this ViewModel.
 */
class GalveVanViewModel(val galveVanRepository: GalveVanRepository) : ViewModel(), MasterclassItemListener {
    private val availabilityResult = MutableLiveData<RequestResult<Any>>()
    val availability: LiveData<RequestResult<Any>>
        get() = availabilityResult
    /**
     * Replaced as a whole by each successful landing load, and that same list is the value wrapped
     * in Success.
     */
    var items: MutableList<Any> = ArrayList()
    var selectedGroup:Group? = null
    val groupsResult = MutableLiveData<RequestResult<Any>>()
    val groups: LiveData<RequestResult<Any>>
        get() = groupsResult
    val groupLive = MutableLiveData<Group>()
    val group: LiveData<Group>
        get() = groupLive
    val postGroupResult = MutableLiveData<RequestResult<Any>>()
    val postGroup: LiveData<RequestResult<Any>>
        get() = postGroupResult
    val landingResult = MutableLiveData<RequestResult<Any>>()
    val selectedSuperGroup = MutableLiveData<MCSuperGroup>()
    /**
     * switchMap drops the previous lesson source each time a new super group is set; a null group
     * returns null, so liveLessons has no source and emits nothing until a non-null group arrives.
     */
    val liveLessons: LiveData<PagingData<Any>> = Transformations.switchMap(selectedSuperGroup) { sg ->
        lessonsForGroup(sg)
    }
    private fun lessonsForGroup(group: MCSuperGroup?): LiveData<PagingData<Any>>? {
        // Only lessons with status "live,upcoming" are requested, and a null group id becomes an
        // empty string; cachedIn keeps loaded pages in viewModelScope so re-observing does not
        // start a new load.
        return if (group == null) null else fetchLessons(status = "live,upcoming", isRefresh = true,groupId = group.id.orEmpty()).cachedIn(
            viewModelScope
        )
    }
    private fun fetchLessons(groupId: String, status: String, isRefresh: Boolean ): LiveData<PagingData<Any>> {
        // Passes 0 and the refresh flag through unchanged to the repository returned by
        // getRepository().
        return galveVanRepository.getRepository().getLessons(status, 0, groupId, isRefresh)
    }
    // ---- Single-lesson updates (reminder) ----
    val lessonUpdates = MutableLiveData<RequestResult<Lesson>>()
    val reminderUpdates: LiveData<RequestResult<Lesson>>
        get() = lessonUpdates
    fun loadLandingScreen(request: LandingScreenRequest) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so these direct value writes reach observers
            // in order: Loading first, then Success or Error.
            landingResult.value = RequestResult.Loading("Loading...")
            try {
                val response = galveVanRepository.getLandingPageData(request)
                // items is assigned before Success is posted, so the field and the emitted list
                // are the same object.
                items = response
                landingResult.value = RequestResult.Success(items)
            } catch (ex: Exception) {
                // Any exception thrown by the landing request ends as Error, and items keeps its
                // previous content.
                landingResult.value = RequestResult.Error(ex)
            }
        }
    }
    fun loadGalveVanAvailability() {
        viewModelScope.launch {
            galveVanRepository.getGalveVanAvailability()
                .onStart {
                    availabilityResult.value = RequestResult.Loading("")
                }
                .catch { e ->
                    Log.e("TAG", "getGalveVanAvailability: ${e.message}")
                    availabilityResult.value = RequestResult.Error(e)
                }
                .collect { response ->
                    availabilityResult.value = response.data?.let { RequestResult.Success(it) }
                        ?: RequestResult.Error(IllegalStateException("Availability data is null"))
                }
        }
    }
    fun loadGroups() {
        viewModelScope.launch {
            galveVanRepository.getGroupListData()
                .onStart { groupsResult.value = RequestResult.Loading("") }
                .catch { e ->
                    Log.e("TAG", "loadGroups: ${e.message}")
                    groupsResult.value = RequestResult.Error(e)
                }
                .collect { idea ->
                    groupsResult.value = RequestResult.Success(idea)
                    // After each emitted group list, group is set to whatever selectedGroup the
                    // repository holds at that moment.
                    groupLive.value = galveVanRepository.selectedGroup
                }
        }
    }
    fun postUserSelectedGroup(selectGroupRequest: SelectGroupRequest) {
        // Call the suspend function on repository
        viewModelScope.launch {
            galveVanRepository.postUserSelectedGroup(selectGroupRequest)
                .onStart {
                    // Emit loading state
                    postGroupResult.value = RequestResult.Loading("")
                }
                .catch { error ->
                    Log.e("TAG", "postUserSelectedGroup: ${error.message}")
                    postGroupResult.value = RequestResult.Error(error)
                }
                .collect { response ->
                    // Emit success state with response
                    postGroupResult.value = RequestResult.Success(response)
                }
        }
    }
    override fun onSuperGroupClicked(item: MCSuperGroup, position: Int) {
        // Writing this value triggers the switchMap above and loads lessons for the clicked group.
        selectedSuperGroup.value = item
    }

    override fun onRemind(item: Lesson) {
        setReminder(item)
    }

    fun setReminder(item: Lesson) {
        viewModelScope.launch {
            // set loading state
            lessonUpdates.postValue(RequestResult.Loading(item))

            val payload = MasterSeriesUtils.buildChildPayload(
                childId = item._id.orEmpty(),
                masterclasseriesId = item.mcSeriesId.orEmpty()
            )

            val body = MasterSeriesUtils.toRequestBody(payload)
            try {
                val response = galveVanRepository.getRepository().updateReminder(body)
                // The flag is true only when the response is non-null, success is true and
                // details.reminderFlag is true; a null response or success=false both give false.
                val flag = response?.let { it.success && it.details.reminderFlag } ?: false
                // Changes the passed Lesson in place, so any holder of that same object sees the
                // new flag, and the emitted Success wraps it.
                item.apply { reminderFlag = flag }
                lessonUpdates.postValue(RequestResult.Success(item))
            } catch (e: Exception) {
                lessonUpdates.postValue(RequestResult.Error(e))
            }
        }
    }
    /**
     * Selects the first super group of the first `GenericModel` in `data`
     * when `selectedSuperGroup` is still null.
     */
    fun selectFirstGroup(data: List<Any?>) {
        // Only act if nothing already selected
        if (selectedSuperGroup.value != null) return

        // Skips nulls and any element that is not a GenericModel, and returns if no GenericModel
        // exists.
        val firstGeneric = data.firstNotNullOfOrNull { it as? GenericModel } ?: return
        val groups = firstGeneric.mutableList ?: return
        if (groups.isNotEmpty()) {

            // If the first entry is not an MCSuperGroup, null is written, which leaves the
            // selection empty so a later call can try again.
            selectedSuperGroup.value = groups.first() as? MCSuperGroup

        }
    }
    /**
     * Missing ids and names are sent as "NA", and the type is always "Study Lesson".
     */
    private fun createLessonEvent(updatedLesson: Lesson): LessonEventData {
        val lessonEventData = LessonEventData()
        lessonEventData.setSeriesId(
            updatedLesson.mcSeriesId ?: "NA"
        )
        lessonEventData.setSeriesName(
            updatedLesson.mcSeriesName ?: "NA"
        )
        lessonEventData.setLessonId(
            updatedLesson._id ?: "NA"
        )
        lessonEventData.setLessonName(
            updatedLesson.properties.name ?: "NA"
        )
        lessonEventData.setType("Study Lesson")
        lessonEventData.setReminderStatus(
            if (updatedLesson.reminderFlag) "Reminder set" else "Reminder reset"
        )
        // The target title is set only when the first target has a non-empty title; otherwise the
        // event has no target title.
        val targets = updatedLesson.properties.targets
        if (targets != null) {
            if (targets.isNotEmpty()) {
                if (!targets.get(0).title.isNullOrEmpty()) {
                    lessonEventData.setTargetTitle(
                        targets.get(0).title
                    )
                }
            }
        }
        return lessonEventData
    }

    fun trackLessonUpdate(context: Context, updatedLesson: Lesson) {
        // setReminder does not call this, so the caller must call it once the lesson holds its
        // updated reminderFlag.
        val lessonEvent = LessonReminderEvent(createLessonEvent(updatedLesson))
        Analytics.trackEvent(lessonEvent,context)
    }
}
