/*
 * Holds the state of one masterclass series screen and runs its repository calls.
 * fetchSeriesDetails loads the series and copies its title, first super group and first target
 * into plain fields, which the analytics builders read later. If the load fails, the stored series
 * is cleared and those builders fall back to "NA". loadLessons and enrollUser both read
 * seriesIdLive, so it must be set before either is called. Reminder taps arrive through the
 * item-listener callback and run setReminder, whose progress appears on lessonUpdate as Loading,
 * Success or Error.
 */
package app.masterclass.series

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.LessonReminderEvent
import com.dornerio.tbapp.analytics.analytics_events.SeriesExploreEvent
import com.dornerio.tbapp.models.masterclassmodule.enroll.EnrolledReqModel
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import com.dornerio.tbapp.models.masterclassmodule.mcDetails.MasterclassSeries
import com.dornerio.tbapp.models.masterclassmodule.mcDetails.SeriesDetailsModel
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.MasterclassRepo

import app.network.api.MasterclassItemListener
import app.utils.MasterSeriesUtils

import analytics.payment.CourseCardAttributes
import analytics.payment.LessonEventData
import analytics.payment.SeriesDetailsEventData

import com.google.gson.JsonObject

import kotlinx.coroutines.launch

import paging.PagedData
import paging.PagedLiveData

class SeriesViewModel(val repository: MasterclassRepo) : ViewModel(),
    MasterclassItemListener {

    /**
     * Holds the last series that loaded successfully. It is null before the first load and after a
     * failed one, so buildSeriesDetailsEvent then reports "NA".
     */
    private var series: MasterclassSeries? = null
    val seriesIdLive = MutableLiveData<String>()
    val enrolled = MutableLiveData<Boolean>()
    val seriesTitle = MutableLiveData<String?>()

    /**
     * fetchSeriesDetails fills these plain copies, and buildSeriesExploreEvent reads them. They
     * stay empty strings until a load succeeds, or when the series lacks that value.
     */
    var seriesId = ""
    var seriesName = ""
    var superGroupId = ""
    var superGroupTitle = ""
    var targetTitle = ""
    var targetId = ""

    private val _lessonUpdate = MutableLiveData<RequestResult<Lesson>>()
    val lessonUpdate: LiveData<RequestResult<Lesson>>
        get() = _lessonUpdate

    /**
     * seriesIdLive must already hold a value, or the !! throws NullPointerException. Each call
     * builds a new paged source for the given type and hasPassed flag and caches it in
     * viewModelScope.
     */
    fun loadLessons(type: String, hasPassed: Boolean): LiveData<PagedData<Any>> {
        return seriesIdLive.value!!.let {
            PagedLiveData.cache(repository.getPagedMasterclasses(it, type, hasPassed), viewModelScope)
        }
    }

    fun buildSeriesDetailsEvent(): SeriesDetailsEventData {
        val seriesDetailsEventData = SeriesDetailsEventData()

        seriesDetailsEventData.setSeriesId(series?._id ?: "NA")
        seriesDetailsEventData.setSeriesName(series?.properties?.title ?: "NA")
        seriesDetailsEventData.setDetailsId(series?._id ?: "NA")
        seriesDetailsEventData.setSeriesTitle(series?.properties?.title ?: "NA")
        seriesDetailsEventData.setEventSource("Masterseries Explore")
        // The target title is set only when a first target exists and its title is non-empty.
        // Otherwise it is left unset.
        series?.properties?.target?.let {
            if (it.isNotEmpty()) {
                if(!it[0].title.isNullOrEmpty()) {
                    seriesDetailsEventData.setTargetTitle(it[0].title!!)
                }
            }
        }
        return seriesDetailsEventData
    }

    private fun buildSeriesExploreEvent(): CourseCardAttributes {
        val courseCardAttributes = CourseCardAttributes()
        courseCardAttributes.courseName = seriesId
        courseCardAttributes.teacherName = seriesName
        courseCardAttributes.thumbnailUrl = "Masterseries Explore"
        courseCardAttributes.originalPrice = targetTitle
        courseCardAttributes.discount = targetId
        courseCardAttributes.badge = superGroupId
        courseCardAttributes.finalPrice = superGroupTitle

        return courseCardAttributes
    }

    private fun buildLessonReminderEvent(event: Lesson): LessonEventData {
        val lessonReminderEventData = LessonEventData()

        lessonReminderEventData.setMcSeriesId(event.mcSeriesId ?: "NA")
        lessonReminderEventData.setMcSeriesName(event.mcSeriesName ?: "NA")
        lessonReminderEventData.setLessonId(event._id ?: "NA")
        lessonReminderEventData.setLessonName(event.properties.name ?: "NA")
        lessonReminderEventData.setEventSource("Masterseries Explore")
        // The action comes from the lesson's current flag, so pass the lesson only after
        // setReminder has updated it.
        lessonReminderEventData.setAction(if (event.reminderFlag) "Reminder set" else "Reminder reset")
        event.properties.targets?.let {
            if (it.isNotEmpty()) {
                if(!it[0].title.isNullOrEmpty()) {
                    lessonReminderEventData.setTargetTitle(it[0].title!!)
                }
            }
        }

        return lessonReminderEventData
    }

    /**
     * On success every field is filled before Success is emitted, so observers of that result
     * already see them.
     */
    fun fetchSeriesDetails(mid: String): LiveData<RequestResult<SeriesDetailsModel>> = liveData {
        try {
            val response = repository.getSeriesDetails(mid)

            if (response.success) {
                series = response.details.masterclassSeries
                seriesId = response.details.masterclassSeries._id
                val properties = response.details.masterclassSeries.properties
                seriesTitle.value = properties.title
                seriesName = properties.title ?: ""
                // Only the first super group and the first target are kept. A missing list or
                // entry gives an empty string.
                superGroupId = properties.targetSuperGroup?.getOrNull(0)?._id ?: ""
                superGroupTitle = properties.targetSuperGroup?.getOrNull(0)?.title ?: ""
                targetId = properties.target?.getOrNull(0)?._id ?: ""
                targetTitle = properties.target?.getOrNull(0)?.title ?: ""

                emit(RequestResult.Success(response))
            } else {
                emit(RequestResult.Error(Exception("Exception")))
                seriesTitle.value = null
                series = null
            }
        } catch (e: Exception) {
            emit(RequestResult.Error(e))
            seriesTitle.value = null
            series = null
        }
    }

    fun trackSeriesExplore(context: Context?) {
        context?.let {
            Analytics.track(SeriesExploreEvent(buildSeriesExploreEvent()), it)
        }
    }

    fun trackLessonReminder(context: Context, updatedLesson: Lesson) {
        val lessonReminderEvent = LessonReminderEvent(buildLessonReminderEvent(updatedLesson))
        Analytics.track(lessonReminderEvent, context)
    }

    fun setReminder(item: Lesson) {
        viewModelScope.launch {
            // Loading carries the tapped lesson, so the UI can tell which row is waiting.
            // postValue delivers the update on the main thread.
            _lessonUpdate.postValue(RequestResult.Loading(item))
            val params = MasterSeriesUtils.toRequestBody(
                MasterSeriesUtils.buildChildPayload(
                    item._id ?: "", item.mcSeriesId ?: ""
                )
            )
            try {
                val result = repository.remindMe(params)
                // The lesson is changed in place. It takes the server's flag on success, and false
                // when the call is unsuccessful or returns null. Success then posts that same
                // object.
                item.reminderFlag =  result?.let {
                    if(result.success) it.details.reminderFlag
                    else false
                } ?: false
                _lessonUpdate.postValue(RequestResult.Success(item))
            } catch (e: Exception) {
                _lessonUpdate.postValue(RequestResult.Error(e))
            }
        }
    }

    fun enrollUser(enroll: Boolean): LiveData<RequestResult<Boolean>> = liveData {
        // Without a series id the block returns before emitting anything, so observers receive no
        // value at all.
        seriesIdLive.value ?: return@liveData
        emit(RequestResult.Loading(enroll))
        val jsonObject = JsonObject()
        jsonObject.addProperty("enroll", enroll)
        jsonObject.addProperty("unroll", !enroll)
        // Enrol and unenrol are sent as opposite flags, and the third argument is always false.
        val enrollModel = EnrolledReqModel(enroll, !enroll, false)
        try {
            val response = repository.enroll(seriesIdLive.value!!, enrollModel)
            if (response.success)
                emit(RequestResult.Success(true))
            else
                emit(RequestResult.Error(Exception("")))
        } catch (e: Exception) {
            // The failure is wrapped in a new Exception, with the original as its cause.
            emit(RequestResult.Error(Exception(e)))
        }
    }

    /**
     * Reminder taps from the lesson list land here and start setReminder.
     */
    override fun onRemind(item: Lesson) {
        setReminder(item)
    }

    override fun onSuperGroupClicked(item: MCSuperGroup, position: Int) {
        // nothing here
    }

    /**
     * These explicit JVM names avoid a clash with the getters Kotlin generates for the properties
     * of the same names. They also give Java callers LiveData-typed views.
     */
    @JvmName("lessonUpdateLiveData")
    fun getLessonUpdate(): LiveData<RequestResult<Lesson>> = lessonUpdate

    @JvmName("seriesTitleLiveData")
    fun getSeriesTitle(): LiveData<String?> = seriesTitle

    @JvmName("seriesIdLiveData")
    fun getSeriesIdLive(): LiveData<String> = seriesIdLive

    /** The student is now enrolled in the series: the screen's state follows, and it is tracked. */
    fun onEnrolled(context: Context?) {
        // setValue must run on the main thread, so onEnrolled must be called from it. The tracking
        // that follows is skipped when context is null.
        enrolled.value = true
        trackSeriesExplore(context)
    }
}
