/*
 * A ViewModel for the course demo screen keeps the module bundle last tapped, exposes its click
 * tag and a separately updated bundle as LiveData, and runs reminder requests for lessons. A
 * reminder request builds a body from the lesson's ID and series ID, calls the class repository,
 * writes the returned flag into that same lesson object, and reports Loading, then Success or
 * Error, through lessonResult. Analytics events for reminders are built from a lesson's current
 * reminder flag, so they reflect the state set by a prior successful request.
 */
package app.course

import analytics.payment.LessonEventData
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.api.MasterclassItemListener
import app.live.lesson.SingleLiveEvent
import app.utils.MasterSeriesUtils
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.LessonReminderEvent
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.unpurchasedModuleList.UnpurchasedCourseModuleListBundle
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.ClassRepository
import kotlinx.coroutines.launch
import viewholder.ClickHandler

/**
 * Implements both listener interfaces, so the same instance can be passed to the adapter as its
 * ClickHandler.
 */
class CourseDemoViewModel : ViewModel(), ClickHandler, MasterclassItemListener {



    val unpurchasedBundleLiveData = MutableLiveData<UnpurchasedCourseModuleListBundle>()
    private val clickTagLiveData = MutableLiveData<String>()

    /**
     * Starts as a default-constructed bundle, so getClickedModuleBundle returns that default until
     * onBundleLoaded runs.
     */
    var bundle: UnpurchasedCourseModuleListBundle = UnpurchasedCourseModuleListBundle()
        private set



    /**
     * Stores the bundle for later lookup and publishes its click tag; setting value directly
     * requires the main thread.
     */
    override fun onBundleLoaded(bundle: UnpurchasedCourseModuleListBundle) {
        this.bundle = bundle
        clickTagLiveData.value = bundle.clickTag
    }

    override fun onReminderRequested(lesson: Lesson) {
        setReminder(lesson)
    }

    /**
     * Only the LiveData changes here; the stored bundle field stays as onBundleLoaded left it.
     */
    override fun onBundleUpdated(bundle: UnpurchasedCourseModuleListBundle) {
        unpurchasedBundleLiveData.value = bundle
    }

    override fun onSuperGroupClick(item: MCSuperGroup, position: Int) {
        //NOT IMPLEMENTED
    }

    val loading = SingleLiveEvent<Boolean>()


    private val courseRepository = ClassRepository()

    private val lessonResultLiveData = MutableLiveData<RequestResult<Lesson>>()
    val lessonResult: LiveData<RequestResult<Lesson>>
        get() = lessonResultLiveData

    private fun buildReminderEvent(lesson: Lesson, courseName: String): LessonEventData {

        val eventData = LessonEventData()

        eventData.mcSeriesId = lesson.mcSeriesId ?: "NA"
        eventData.mcSeriesName = lesson.mcSeriesName ?: "NA"
        eventData.lessonId = lesson._id ?: "NA"
        eventData.lessonName = lesson.properties.name ?: "NA"
        // The placeholder is replaced with the given name, so a course named Physics gives
        // Specific Select Course - Physics.
        eventData.courseName = "Specific Select Course - {courseName}".replace("{courseName}", courseName)?:"NA"

        // The status comes from the lesson's flag as it is now, so a lesson whose flag was just
        // set to true reports Reminder set.
        eventData.reminderStatus = if (lesson.reminderFlag)
            "Reminder set"
        else
            "Reminder reset"

        val targets = lesson.properties.targets
        // The title is filled from the first target only when that target exists and has a
        // non-empty title; otherwise the event keeps its default title.
        if (!targets.isNullOrEmpty() && !targets[0].title.isNullOrEmpty()) {
            eventData.title = targets[0].title!!
        }

        return eventData
    }

    fun trackReminderEvent(context: Context, updatedLesson: Lesson, courseName: String) {
        Analytics.trackEvent(LessonReminderEvent(buildReminderEvent(updatedLesson, courseName)), context)
    }
    val clickTag: MutableLiveData<String>
        get() = clickTagLiveData

    override fun showLoading() {
        loading.value = (true)
    }


    /**
     * Runs on viewModelScope, so the request is cancelled if the ViewModel is cleared; postValue
     * lets results be delivered whatever thread the repository resumes on.
     */
    fun setReminder(item: Lesson) {
        viewModelScope.launch {
            lessonResultLiveData.postValue(RequestResult.Loading(null))
            val body = MasterSeriesUtils.toRequestBody(
                MasterSeriesUtils.buildChildPayload(
                    item._id,
                    item.mcSeriesId
                )
            )
            try {
                val model = courseRepository.remindMe(body)

                // A null response or success == false is a failed request: it is posted as an
                // Error below and the lesson keeps its flag.
                val reminderFlag = model?.let {
                    if (it.success) {
                        it.details.reminderFlag
                    } else null
                } ?: throw IllegalStateException("Reminder request failed")

                // The lesson passed in is changed in place, so the Success result carries the same
                // object the caller supplied, now with the server's flag.
                item.reminderFlag = reminderFlag
                lessonResultLiveData.postValue(RequestResult.Success(item))
            } catch (e: Exception) {
                // Any exception, including the one thrown for a null or unsuccessful response,
                // becomes an Error result rather than escaping the coroutine.
                lessonResultLiveData.postValue(RequestResult.Error(e))
            }
        }
    }

    /** The bundle of the module last tapped, as onBundleLoaded stored it. */
    fun getClickedModuleBundle(): UnpurchasedCourseModuleListBundle = bundle

    /**
     * Tapping remind follows onReminderRequested into setReminder.
     */
    override fun onRemind(item: Lesson) {
        onReminderRequested(item)
    }

    override fun onSuperGroupClicked(item: MCSuperGroup, position: Int) {
        onSuperGroupClick(item, position)
    }
}
