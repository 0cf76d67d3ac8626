package timetable

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.LessonActionKeys
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.purchasedCourse.TimetableEvent
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleResponse
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleClass
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

/**
 * The timetable of a purchased course: the course's class dates, then its scheduled modules as
 * timetable events, loaded range by range (a whole class range, or month by month around the
 * months already loaded). Every load publishes all the events loaded so far, in time order.
 */
class TimetableViewModel(private val resources: Resources) : ViewModel() {

    private val repository = TimetableRepository()
    private val result = MutableLiveData<RequestResult<Any?>>()
    private val dateRange = MutableLiveData<Pair<String, String>>()
    private val selectedCourse = MutableLiveData<PurchasedCourseScheduleResponse>()
    private val events = LinkedHashMap<String, TimetableEvent>()
    private var loadedCourseId: String? = null
    private var loadedFrom: Date? = null
    private var loadedTo: Date? = null

    fun resultLiveData(): LiveData<RequestResult<Any?>> = result

    /** The class's first and last day, as the server sends them. */
    fun dateRangeLiveData(): LiveData<Pair<String, String>> = dateRange

    /** Set when the timetable is switched to another course than the one it showed. */
    fun selectedCourseLiveData(): LiveData<PurchasedCourseScheduleResponse> = selectedCourse

    fun loadCourse(courseId: String) {
        result.value = RequestResult.Loading("")
        viewModelScope.launch {
            try {
                val course = repository.getCourse(courseId)
                val switched = loadedCourseId != null && loadedCourseId != courseId
                if (switched) {
                    events.clear()
                    loadedFrom = null
                    loadedTo = null
                }
                loadedCourseId = courseId
                val classType = course.data.product.classProperties.classType
                dateRange.value = Pair(classType.classFrom.orEmpty(), classType.classTill.orEmpty())
                if (switched) selectedCourse.value = course
            } catch (e: Exception) {
                result.value = RequestResult.Error(e)
            }
        }
    }

    /** Loads the modules scheduled from startDate to endDate and widens the loaded range to them. */
    fun loadEvents(courseId: String, courseName: String, startDate: Date, endDate: Date, isFutureEvent: Boolean) {
        result.value = RequestResult.Loading("")
        viewModelScope.launch {
            try {
                val schedule = repository.getSchedule(courseId, formatDay(startDate), formatDay(endDate))
                val now = DateUtils3.parseServerTime(schedule.curTime)
                schedule.data?.classes?.forEach { scheduledClass ->
                    scheduledClass.moduleEntities?.forEach { entity ->
                        events[entity.get_id()] = toEvent(entity, now)
                    }
                }
                loadedFrom = loadedFrom?.let { if (startDate.before(it)) startDate else it } ?: startDate
                loadedTo = loadedTo?.let { if (endDate.after(it)) endDate else it } ?: endDate
                result.value = RequestResult.Success(sortedEvents())
            } catch (e: Exception) {
                result.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Loads one month: the current month first; after that the month following what is loaded
     * (isFutureEvent) or the month before it.
     */
    fun loadEventsMonthly(courseId: String, courseName: String, isFutureEvent: Boolean) {
        val from = Calendar.getInstance()
        val to = Calendar.getInstance()
        val loadedStart = loadedFrom
        val loadedEnd = loadedTo
        when {
            loadedStart == null || loadedEnd == null -> {
                from.set(Calendar.DAY_OF_MONTH, 1)
            }
            isFutureEvent -> {
                from.time = loadedEnd
                from.add(Calendar.DAY_OF_MONTH, 1)
            }
            else -> {
                from.time = loadedStart
                from.add(Calendar.MONTH, -1)
                from.set(Calendar.DAY_OF_MONTH, 1)
            }
        }
        to.time = from.time
        to.set(Calendar.DAY_OF_MONTH, to.getActualMaximum(Calendar.DAY_OF_MONTH))
        loadEvents(courseId, courseName, from.time, to.time, isFutureEvent)
    }

    /** The last day loaded so far; today before any load. */
    fun maxDate(): Date = loadedTo ?: Date()

    /** The first day loaded so far; today before any load. */
    fun minDate(): Date = loadedFrom ?: Date()

    /** The day of the month of a Date.toString() value, e.g. "05". */
    fun dayFromDate(date: String): String = formatPart(date, "dd")

    /** The month of a Date.toString() value: its number ("03") and its short name ("Mar"). */
    fun monthFromDate(date: String): Pair<String, String> = Pair(formatPart(date, "MM"), formatPart(date, "MMM"))

    /** The year of a Date.toString() value, e.g. "2024". */
    fun yearFromDate(date: String): String = formatPart(date, "yyyy")

    private fun formatPart(date: String, pattern: String): String {
        val parsed = try {
            SimpleDateFormat(DATE_TO_STRING_PATTERN, Locale.US).parse(date)
        } catch (e: ParseException) {
            null
        } ?: Date()
        return SimpleDateFormat(pattern, Locale.US).format(parsed)
    }

    private fun formatDay(date: Date): String = SimpleDateFormat("dd MMM yyyy", Locale.US).format(date)

    private fun sortedEvents(): List<TimetableEvent> =
        events.values.sortedBy { DateUtils3.parseServerTime(it.startTime).time }

    private fun toEvent(entity: DailyScheduleClass.ModuleEntity, now: Date): TimetableEvent {
        val start = DateUtils3.parseServerTime(entity.startTime)
        val end = if (entity.endTime.isNullOrEmpty()) start else DateUtils3.parseServerTime(entity.endTime)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(end.time - start.time)
        val rescheduled = !entity.oldStartTime.isNullOrEmpty() && entity.oldStartTime != entity.startTime
        val isLiveType = entity.isLive
        val startsInMillis = start.time - now.time
        return TimetableEvent(
            moduleId = entity.get_id(),
            moduleName = entity.entityName,
            type = if (rescheduled) resources.getString(R.string.timetable_rescheduled)
                else if (isLiveType) resources.getString(R.string.timetable_live) else entity.type,
            clickTag = entity.type,
            startTime = entity.startTime,
            duration = resources.getString(R.string.timetable_duration_minutes, minutes.toInt()),
            instructorName = entity.instructors?.firstOrNull()?.name,
            isClassRescheduled = rescheduled,
            rescheduledClassName = entity.entityName,
            willBeLive = isLiveType && !entity.isLiveCurrently && startsInMillis > STARTING_SOON_MILLIS,
            wasLive = isLiveType && !entity.isLiveCurrently && end.before(now),
            startingSoon = isLiveType && !entity.isLiveCurrently && startsInMillis in 0..STARTING_SOON_MILLIS,
            showGoToModuleCta = !entity.isPrelaunch && entity.type in listOf(LessonActionKeys.Keys.lesson(), LessonActionKeys.Keys.test(),
                LessonActionKeys.Keys.liveClass(), LessonActionKeys.Keys.doubtClass(), LessonActionKeys.Keys.selectLiveClass())
        )
    }

    private companion object {
        const val DATE_TO_STRING_PATTERN = "EEE MMM dd HH:mm:ss zzz yyyy"
        val STARTING_SOON_MILLIS = TimeUnit.MINUTES.toMillis(15)
    }
}
